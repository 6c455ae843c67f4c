// Stand-in for the result of a Firebase Auth sign-in (not served).
package com.google.firebase.auth;

public class AuthResult {
}
