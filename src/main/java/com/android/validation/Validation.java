/*
 * Checks form fields in place. Each check first clears the field's old error, then sets a new one
 * on failure, so the message on screen always matches the latest check.
 */
package com.android.validation;

import android.widget.EditText;
import android.widget.TextView;

import java.util.regex.Pattern;

/**
 * Form checks: each returns false and sets the field's error when the field fails.
 */
public class Validation {

	private static final Pattern EMAIL = Pattern.compile("[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}");

	public static boolean hasText(EditText field) {
		// An EditText goes through the same TextView check.
		return hasText_Text(field);
	}

	public static boolean hasText_Text(TextView field) {
		// The old error is cleared first so a field that now passes shows none.
		field.setError(null);
		if (field.getText().toString().trim().length() == 0) {
			field.setError("Required");
			return false;
		}
		return true;
	}

	public static boolean isEmailAddress(EditText field, boolean required) {
		// The text is trimmed, so spaces around an address are ignored.
		String text = field.getText().toString().trim();
		field.setError(null);
		// hasText sets "Required" itself. An empty field that is not required falls through and
		// passes.
		if (required && !hasText(field)) {
			return false;
		}
		if (text.length() > 0 && !EMAIL.matcher(text).matches()) {
			field.setError("Invalid email");
			return false;
		}
		return true;
	}
}
