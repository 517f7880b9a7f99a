package app.zaltanor.tamilastrology.classes;

public class Constant {
    /** Launches counted before RateItDialogFragment asks for a rating. */
    public static final int displayRatingCount = 5;
}
