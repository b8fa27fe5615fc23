package mapitem;

import database.DatabaseProvider;

import app.request.SynchronizedLazy;

public final class ItemAge {

    public final Sex parent;
    public final float startValue;
    public final float endValue;
    public final double ageYears;
    /**
     * The fourth constructor value, the body weight (in grams, as TrackStatsUpdater reads it); the
     * same as endValue.
     */
    public final float weight;

    public ItemAge(Sex parent, long birthTime, float startValue, float endValue) {
        this.parent = parent;
        this.startValue = startValue;
        this.endValue = endValue;
        this.weight = endValue;

        // Long division truncates to whole 365-day years: 400 days gives 1.0.
        ageYears = (System.currentTimeMillis() - birthTime) / (1000L * 60 * 60 * 24 * 365);

        DatabaseProvider callable = new DatabaseProvider(this, 4);
        new SynchronizedLazy(callable);
    }
}
