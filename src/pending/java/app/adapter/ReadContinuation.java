package app.adapter;

public final class ReadContinuation extends y40.c_2 {

    public final AdapterBridge2 adapter;

    public int label;

    public Object result;

    public ReadContinuation(AdapterBridge2 adapterBridge2, y40.c_2 continuation) {
        super(continuation);
        this.adapter = adapterBridge2;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // Same resume convention as ConnectContinuation, routed into initAdapter.
        return this.adapter.initAdapter(null, null, this);
    }
}
