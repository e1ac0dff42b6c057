/*
 * Returned by AttendeeService's sign-in and sign-up methods, which map status 409 to CONFLICT.
 */
package io.aida.carrot.services;

/**
 * Outcome of a sign-up or login: SUCCESS stores the attendee, CONFLICT means the server refused
 * the email, phone or pin. A failed request gives null instead.
 */
public enum SignUpResult {
    SUCCESS, CONFLICT
}
