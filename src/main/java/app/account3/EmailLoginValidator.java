/*
 * Holds an email, a password and a list of providers, and compares and hashes instances by the
 * email alone, so two instances with different passwords or providers are equal. toString shows
 * only the password's length, never its text.
 */
package app.account3;

import app.text.MessageBuilder;

import java.util.ArrayList;

public final class EmailLoginValidator {
    public String password = "";
    public ArrayList providers;
    public final String email;

    public EmailLoginValidator(String str) {
        this.email = str;
    }

    public final boolean equals(Object obj) {
        if (this != obj) {
            return (obj instanceof EmailLoginValidator) && this.email.equals(((EmailLoginValidator) obj).email);
        }
        return true;
    }

    public final int hashCode() {
        return this.email.hashCode();
    }

    public final String toString() {
        StringBuilder builder = MessageBuilder.create(this.password.length(), "EmailLoginValidator[email: ", this.email, ", pass (len): ", ", providers: ");
        builder.append(this.providers);
        builder.append("]");
        return builder.toString();
    }
}
