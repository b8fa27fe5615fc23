package app.install;

import install.InstallException;

/**
 * Failure of a tile source over a tile type it does not handle; the code is the kind of failure
 * as {@link InstallException} keeps it.
 */
public class TileTypeException extends InstallException {

    public TileTypeException(int code) {
        super(code);
    }
}
