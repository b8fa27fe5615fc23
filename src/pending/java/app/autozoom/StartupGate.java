package app.autozoom;

public interface StartupGate {
    /**
     * Always true. Reading it runs the initialization chain.
     */
    boolean ready = checkReady();

    static boolean checkReady() {
        // reading the value makes sure Defaults is initialized
        int value = Defaults.defaultValue;
        return true;
    }
}
