/*
 * Empty marker interface with no members, implemented by InstallTracker.
 */
package com.dalsavia.games.install;

public interface  IInstallTracker {

}
