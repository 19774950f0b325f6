/*
 * Declares no fields, so toString falls back to Object's default form.
 */
package com.telnelio.netautoshows.modules.activity_signup.activity_info_model;

public class ActivityDetailsModel {
}
