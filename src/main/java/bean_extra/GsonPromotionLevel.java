package bean_extra;

/** A promotion level: reached with a score of at least MinScore. */
public class GsonPromotionLevel {
    public long LevelId;
    public String LevelName, MinScore;

    @Override
    public String toString() {
        return LevelName + "  (" + MinScore + ")";
    }
}
