package app.install;

import install.InstallException;

/**
 * Failure of a call whose result is of no kind the caller handles (neither a success nor an
 * error); the code is the kind of failure as {@link InstallException} keeps it.
 */
public class UnexpectedResultException extends InstallException {

    public UnexpectedResultException(int code) {
        super(code);
    }
}
