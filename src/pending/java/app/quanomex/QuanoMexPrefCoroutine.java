package app.quanomex;

import e80.v_2;

import i50.n_2;

import app.request.z_2;

import w40.c_2;

import y40.i_2;

/**
 * These are the two steps of the offset pipeline. Variant 0 sets busy to true. Variant 1
 * recomputes when the text parses, then clears busy.
 */
public final class QuanoMexPrefCoroutine extends i_2 implements n_2 {

    public final int variant;
    public final QuanoMexViewModel viewModel;

    public QuanoMexPrefCoroutine(QuanoMexViewModel quanoMexViewModel, c_2 continuation, int i) {
        super(2, continuation);
        this.variant = i;
        this.viewModel = quanoMexViewModel;
    }

    /**
     * The first argument is ignored, and only the view model and the variant carry over to the new
     * instance.
     */
    @Override
    public final c_2 create(Object obj, c_2 continuation) {
        switch (this.variant) {
            case 0:
                return new QuanoMexPrefCoroutine(this.viewModel, continuation, 0);
            default:
                return new QuanoMexPrefCoroutine(this.viewModel, continuation, 1);
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                ((QuanoMexPrefCoroutine) create((String) obj, (c_2) obj2)).invokeSuspend(z_2.a);
                return z_2.a;
            default:
                ((QuanoMexPrefCoroutine) create((String) obj, (c_2) obj2)).invokeSuspend(z_2.a);
                return z_2.a;
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        int i = this.variant;
        z_2 unit = z_2.a;
        QuanoMexViewModel quanoMexViewModel = this.viewModel;
        switch (i) {
            case 0:
                da.a_2.L(obj);
                quanoMexViewModel.busy.n(null, Boolean.TRUE);
                return unit;
            default:
                da.a_2.L(obj);
                // recompute only when the entered text is a number
                if (v_2.s0((String) quanoMexViewModel.offsetText.state.getValue()) != null) {
                    quanoMexViewModel.applyOffset();
                }
                // busy is cleared whether or not the text parses, but an exception thrown from
                // applyOffset skips this line.
                quanoMexViewModel.busy.n(null, Boolean.FALSE);
                return unit;
        }
    }
}
