// Stand-in for the maker's social SDK: a setting the app does not define.
package com.dalsavia.games.social.exceptions;

public class IncompleteConfigException extends Exception {
	public IncompleteConfigException(String message) {
		super(message);
	}
}
