package o;

/**
 * Stand-in for Firebase Auth's internal auth provider interface (com.google.firebase.auth.internal
 * .InternalAuthProvider, under the renamed name the app imports). Firebase Auth is a sign-in
 * service that is not served here; this only gives FirebaseAuth its type. Nobody is signed in by it.
 */
public interface InternalAuthProvider {
}
