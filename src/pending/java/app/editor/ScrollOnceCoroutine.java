package app.editor;

/** Корутина обработчика прокрутки по умолчанию; лишь проверяет результат. */
public final class ScrollOnceCoroutine extends y40.i_2 implements i50.k {

    public ScrollOnceCoroutine(int i, w40.c_2 continuation) {
        super(i, continuation);
    }

    /**
     * create always uses arity 1, whatever value the constructor received.
     */
    @Override
    public final w40.c_2 create(w40.c_2 continuation) {
        return new ScrollOnceCoroutine(1, continuation);
    }

    /**
     * Each call runs a fresh instance with unit and returns its result.
     */
    @Override
    public final Object invoke(Object obj) {
        return ((ScrollOnceCoroutine) create((w40.c_2) obj)).invokeSuspend(s40.z_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        da.a_2.L(obj);
        return s40.z_2.a;
    }
}
