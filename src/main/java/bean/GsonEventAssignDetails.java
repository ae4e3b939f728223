package bean;

import java.util.List;

/** The classes chosen for a new event. */
public class GsonEventAssignDetails {
    public List<EventAssignDetailBean> list;
}
