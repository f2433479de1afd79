/*
 * Holds the constant string that GPlayPayments passes to the IabHelper constructor when it first
 * builds the shared billing helper.
 */
package com.dalsavia.games.gplay;

public class GPlayConstants {
	public static final String BASE64_PUBLIC_KEY = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAooHIJwdGzovufdWe0cyzNZeqqIRrqNgi3/yCjHsO8e8LA1odjmWik1cjWRcyfeH2J7LgV+/VUPNOzL2YNQz3YlKErDrO8UmHI0g5efPf8NNk02/1y+usfbMZJw0AF9Uhi8NBHpInq8TXY10HmNw+5mxj2trJ+9CrYQS3/A2wJ7jTkJLp8yei3v0eGk+mDCX2WVM1ZhilAdLqDp8bAqK0ijaLlbVwGjrPwOu7P2HubrbC/HuOMAkwZkmtkgp5AWga/oSYSLLiNGIWnYpQ7eeQqKnAj2yUXiDjwt1QrasXkcsCDCaaZ1fd040tpipenbj5ZIw7Dfa32VNbVGBk9r9uuwIDAQAB";
}
