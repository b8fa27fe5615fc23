package app.intent2;

public abstract class BufferConfig {
	/* Config flag for floatbuffer copying */
	public final static int COPY_MODE;
	
	/* Static Initializer */
	static {
		// Always zero, so the vm based copy path named in the log below is the one in use.
		COPY_MODE = 0;
		Config.log(2, "Using vm based buffer copies!");
	}
}
