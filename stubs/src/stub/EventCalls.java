package stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

/** Event types (list, create, rename, delete) and events with the classes each is shown to. */
class EventCalls {
    static void register(final StubServer s) {
        s.on("GetEventTypes", r -> AttendanceCalls.of(s, "eventTypes", r.num("InstituteId")));
        s.on("InsertEventType", r -> {
            JsonObject type = new JsonObject();
            type.addProperty("eventTypeId", s.nextId("eventTypes", "eventTypeId"));
            type.addProperty("eventType", r.str("EventType"));
            type.addProperty("InstituteId", r.num("InstituteId"));
            s.table("eventTypes").add(type);
            return "Success";
        });
        s.on("UpdateEventType", r -> {
            JsonObject type = s.find("eventTypes", "eventTypeId", r.num("EventTypeId"));
            if (type == null) return "No such event type";
            type.addProperty("eventType", r.str("EventType"));
            return "Success";
        });
        s.on("DeleteEventType", r -> s.table("eventTypes").remove(s.find("eventTypes", "eventTypeId", r.num("EventTypeId"))) ? "Success" : "No such event type");
        // Events not deleted, each with its AssignDetails (RecId, StreamId, StdId, Div, DeleteStatus).
        s.on("GetEvents", r -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : s.table("events"))
                if (e.getAsJsonObject().get("instituteId").getAsInt() == r.num("InstituteId") && !e.getAsJsonObject().get("deleteStatus").getAsBoolean())
                    list.add(e);
            return list;
        });
        s.on("InsertEvent", r -> {
            JsonObject body = r.body(), event = new JsonObject();
            event.addProperty("calendarId", s.nextId("events", "calendarId"));
            event.add("Attachment", body.getAsJsonObject("Event").remove("attachment"));
            s.table("events").add(save(s, event, body));
            return "Success";
        });
        // The sent fields replace the stored ones (the attachment, never sent, stays); deleteStatus "true" deletes.
        s.on("UpdateEvent", r -> {
            JsonObject body = r.body(), event = s.find("events", "calendarId", body.getAsJsonObject("Event").get("calendarId").getAsLong());
            if (event == null) return "No such event";
            save(s, event, body);
            return "Success";
        });
    }

    /** Copies the sent event's fields and class rows (a new row gets a RecId) into the stored event. */
    static JsonObject save(StubServer s, JsonObject event, JsonObject body) {
        for (Map.Entry<String, JsonElement> e : body.getAsJsonObject("Event").entrySet())
            if (!e.getKey().equals("calendarId")) event.add(e.getKey(), e.getValue());
        int recId = 0;
        for (JsonElement e : s.table("events"))
            for (JsonElement row : e.getAsJsonObject().getAsJsonArray("AssignDetails"))
                recId = Math.max(recId, row.getAsJsonObject().get("RecId").getAsInt());
        for (JsonElement row : body.getAsJsonArray("AssignDetails"))
            if (row.getAsJsonObject().get("RecId").getAsInt() == 0) row.getAsJsonObject().addProperty("RecId", ++recId);
        event.add("AssignDetails", body.getAsJsonArray("AssignDetails"));
        return event;
    }
}
