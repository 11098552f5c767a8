/*
 * Holds shared static strings: a privacy policy URL and an ad app identifier.
 */
package com.brivotro.loveshineheart;

public class Constants {
     public static String PRIVACY_POLICY_URL = "https://policy.example/privacy";

    // StartApp account credentials
    public static String startApp_AppId = "YOUR_STARTAPP_APP_ID";
}
