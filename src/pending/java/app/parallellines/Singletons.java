package app.parallellines;

import app.range.FormFieldValidator;

import u1.c_2;

public abstract class Singletons {

    static {
        // Runs once when the class loads; each field pairs a FormFieldValidator variant, 4 through
        // 8, with its own fixed integer.
        lambda0 = new c_2(new FormFieldValidator(4), -208327592, false);
        lambda1 = new c_2(new FormFieldValidator(5), 738839351, false);
        lambda2 = new c_2(new FormFieldValidator(6), -786955803, false);
        lambda3 = new c_2(new FormFieldValidator(7), -713267976, false);
        lambda4 = new c_2(new FormFieldValidator(8), 267686838, false);
    }

    public static final c_2 lambda0;

    public static final c_2 lambda1;

    public static final c_2 lambda2;

    public static final c_2 lambda3;

    public static final c_2 lambda4;
}
