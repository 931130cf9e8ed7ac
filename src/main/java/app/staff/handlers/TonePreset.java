package app.staff.handlers;

/** One selectable tone: a ToneGenerator tone type and its label. */
public final class TonePreset {
    public final int toneType;
    public final String label;

    public TonePreset(int toneType, String label) {
        this.toneType = toneType;
        this.label = label;
    }
}
