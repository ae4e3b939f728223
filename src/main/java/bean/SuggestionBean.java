package bean;

/** A suggestion sent by push. */
public class SuggestionBean {
    public int SuggestionId;
    public String Suggestion, EnteredBy;
}
