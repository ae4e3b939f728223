package stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * SMS of an institute (smsAccounts: Balance and SenderUserIds). An SMS goes to the mothers' numbers of
 * its audience's parents (the fathers' too on request), app users or the others; each number's copy is
 * kept in smsSent and its parts come off the balance. Also the students of a class for a picker.
 */
class SmsCalls {
    static void register(final StubServer s) {
        s.on("SmsPreChecking", r -> {
            JsonObject sms = r.body(), account = s.find("smsAccounts", "InstituteId", r.num("InstituteId")), reply = new JsonObject();
            int count = numbers(s, r.num("InstituteId"), sms).size(), balance = account == null ? 0 : account.get("Balance").getAsInt();
            reply.addProperty("IsValidUserForSendSms", account != null && account.getAsJsonArray("SenderUserIds").contains(new JsonPrimitive(r.num("UserId"))));
            reply.addProperty("CanDeliverdCurrentSMSList", balance >= count * parts(sms));
            reply.addProperty("ActualBalance", balance);
            reply.addProperty("CurrentSMSRecipientCount", count);
            return reply;
        });
        s.on("SendSms", r -> {
            JsonObject sms = r.body(), account = s.find("smsAccounts", "InstituteId", sms.get("instituteId").getAsInt()), reply = new JsonObject();
            LinkedHashSet<String> numbers = numbers(s, sms.get("instituteId").getAsInt(), sms);
            int cost = numbers.size() * parts(sms);
            boolean ok = account != null && account.getAsJsonArray("SenderUserIds").contains(sms.get("userId")) && account.get("Balance").getAsInt() >= cost;
            if (ok) {
                account.addProperty("Balance", account.get("Balance").getAsInt() - cost);
                int smsId = s.nextId("smsSent", "SmsId");
                for (String number : numbers) {
                    JsonObject row = new JsonObject();
                    row.addProperty("SmsId", smsId);
                    row.add("InstituteId", sms.get("instituteId"));
                    row.addProperty("MobileNo", number);
                    row.add("Message", sms.get("detail"));
                    row.add("EnterDate", sms.get("enterDate"));
                    row.addProperty("Parts", parts(sms));
                    row.addProperty("Status", "Sent");
                    s.table("smsSent").add(row);
                }
            }
            reply.addProperty("Result", ok ? "Success" : "Not sent: no rights or too small a balance");
            reply.addProperty("FatherMobileNoRes", ok && sms.get("isFatherMobileNo").getAsBoolean());
            return reply;
        });
        s.on("GetSmsReportSummary", r -> {
            JsonArray list = new JsonArray();
            for (JsonObject sent : sent(s, r)) {
                JsonObject last = list.size() == 0 ? null : list.get(list.size() - 1).getAsJsonObject();
                if (last != null && last.get("SmsId").equals(sent.get("SmsId"))) {
                    last.addProperty("Count", last.get("Count").getAsInt() + 1);
                    continue;
                }
                JsonObject row = new JsonObject();
                row.add("SmsId", sent.get("SmsId"));
                row.addProperty("Count", 1);
                row.add("Date", sent.get("Date"));
                row.add("Message", sent.get("Message"));
                list.add(row);
            }
            return list;
        });
        s.on("GetSmsReportMobileNoWise", r -> sent(s, r));
        s.on("GetStudentListForStreamStdDiv_Sort", r -> {
            List<JsonObject> found = s.students(r.num("InstituteId"), r.num("STREAMID"), r.num("STANDARDID"), r.str("DivisionName"));
            String key = r.str("ByName").equals("true") ? "StudentName" : r.str("ByRollNo").equals("true") ? "RollNo" : "StudentMainId";
            found.sort(Comparator.comparing(st -> key.equals("StudentName") ? st.get(key).getAsString() : String.format("%010d", st.get(key).getAsLong())));
            JsonArray list = new JsonArray();
            for (JsonObject st : found) {
                JsonObject row = new JsonObject();
                row.add("StudentId", st.get("StudentMainId"));
                row.add("StudentMainId", st.get("StudentMainId"));
                row.addProperty("JointRollNo", st.get("RollNo").getAsString());
                row.addProperty("GeneralRegNo", st.get("StudentMainId").getAsString()); // the registration number is the student's id
                for (String k : new String[]{"StreamId", "StandardId", "StudentName"}) row.add(k, st.get(k));
                row.addProperty("AcademicYearId", r.num("AcademicYearId"));
                row.add("DivisionName", st.get("Div"));
                for (String k : new String[]{"onDuety", "BatchName", "Term", "Gender"}) row.addProperty(k, st.has(k) ? st.get(k).getAsString() : "");
                row.add("StandardName", s.find("standards", "StandardId", st.get("StandardId").getAsInt()).get("StandardName"));
                row.add("StreamName", s.find("streams", "StreamId", st.get("StreamId").getAsInt()).get("StreamName"));
                list.add(row);
            }
            return list;
        });
    }

    /** The mobile numbers an SMS goes to, each once; a mother number "0" is none. */
    static LinkedHashSet<String> numbers(StubServer s, int inst, JsonObject sms) {
        LinkedHashSet<String> numbers = new LinkedHashSet<String>();
        List<String> ids = Arrays.asList(str(sms, "studentIds").split(","));
        for (JsonElement e : s.table("students")) {
            JsonObject st = e.getAsJsonObject();
            if (st.get("InstituteId").getAsInt() != inst) continue;
            if (bool(sms, "displayToClass") && !(st.get("StreamId").getAsInt() == sms.get("streamId").getAsInt()
                    && st.get("StandardId").getAsInt() == sms.get("standardId").getAsInt() && (str(sms, "div").isEmpty() || str(sms, "div").equals(st.get("Div").getAsString()))))
                continue;
            if (bool(sms, "displayToStudent") && !ids.contains(st.get("StudentMainId").getAsString())) continue;
            JsonObject parent = s.find("parents", "ParentId", st.get("ParentId").getAsInt());
            if (parent == null || (s.find("users", "ParentId", st.get("ParentId").getAsInt()) != null) != str(sms, "isAppUser").equals("true"))
                continue;
            if (!parent.get("MotherMobileNo").getAsString().equals("0")) numbers.add(parent.get("MotherMobileNo").getAsString());
            if (bool(sms, "isFatherMobileNo")) numbers.add(parent.get("FatherMobileNo").getAsString());
        }
        return numbers;
    }

    /** The parts of the text: 160 characters in one, 153 a part when longer; 70 and 67 in unicode (msgLang 0). */
    static int parts(JsonObject sms) {
        int length = str(sms, "detail").length();
        boolean unicode = sms.has("msgLang") && sms.get("msgLang").getAsInt() == 0;
        return length <= (unicode ? 70 : 160) ? 1 : (length + (unicode ? 66 : 152)) / (unicode ? 67 : 153);
    }

    /** What was sent by the institute from FromDate to ToDate (its whole day), one row a number. */
    static List<JsonObject> sent(StubServer s, StubServer.Request r) {
        List<JsonObject> list = new ArrayList<JsonObject>();
        long from = Long.parseLong(r.str("FromDate")), to = Long.parseLong(r.str("ToDate")) + 86400;
        for (JsonElement e : s.table("smsSent")) {
            JsonObject row = e.getAsJsonObject().deepCopy();
            long date = row.get("EnterDate").getAsLong();
            if (row.get("InstituteId").getAsInt() != r.num("InstituteId") || date < from || date >= to) continue;
            row.addProperty("Date", new SimpleDateFormat("dd/MM/yyyy").format(new Date(date * 1000)));
            list.add(row);
        }
        return list;
    }

    static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    static boolean bool(JsonObject o, String key) {
        return o.has(key) && o.get(key).getAsBoolean();
    }
}
