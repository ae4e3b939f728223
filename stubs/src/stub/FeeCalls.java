package stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * A student's fees of a year (summary, per fee register, receipts, installments), computed from the
 * fee records ("fees": what is payable per register) and the receipts; the paid-fees sheet of a class
 * and its import, whose paid amounts become receipts.
 */
class FeeCalls {
    static final SimpleDateFormat DAY = new SimpleDateFormat("dd/MM/yyyy");

    static void register(final StubServer s) {
        s.on("GetFeeSummary", r -> {
            int student = r.num("StudentMainId"), year = r.num("AcademicYearId");
            JsonArray list = new JsonArray();
            if (fees(s, student, year).isEmpty()) return list;
            double[] fee = totals(s, student, year, false), bus = totals(s, student, year, true);
            JsonObject row = new JsonObject();
            row.addProperty("AcademicYearId", year);
            row.addProperty("StudentId", student);
            row.add("StudentName", s.find("students", "StudentMainId", student).get("StudentName"));
            row.add("AcademicYear", s.find("years", "YearId", year).get("YearName"));
            amounts(row, fee);
            row.addProperty("BusPayableAmount", fmt(bus[0]));
            row.addProperty("BusPaidAmount", fmt(bus[2]));
            row.addProperty("BusPendingAmount", fmt(bus[0] - bus[1] - bus[2]));
            row.addProperty("BusLateFee", fmt(bus[5]));
            row.addProperty("BusPayablewithLateFee", fmt(bus[0] - bus[1] + bus[5]));
            list.add(row);
            return list;
        });
        s.on("GetRegisterWiseSummary", r -> {
            int student = r.num("StudentMainId"), year = r.num("AcademicYearId");
            JsonArray rows = new JsonArray();
            for (JsonObject fee : fees(s, student, year)) {
                JsonObject row = new JsonObject();
                row.addProperty("StudentId", student);
                row.add("FeeRegisterId", fee.get("FeeRegisterId"));
                row.add("FeeRegisterName", fee.get("FeeRegisterName"));
                row.add("StudentName", s.find("students", "StudentMainId", student).get("StudentName"));
                amounts(row, amounts(s, fee));
                rows.add(row);
            }
            return ofYear(year, "feesPaiding", rows);
        });
        s.on("GetRecieptDetails", r -> {
            int student = r.num("StudentMainId"), year = r.num("AcademicYearId");
            JsonArray rows = new JsonArray();
            for (JsonObject receipt : receipts(s, student, year)) {
                JsonObject fee = fee(s, receipt);
                JsonObject row = receipt.deepCopy();
                row.addProperty("ReceiptDate", "/Date(" + receipt.get("ReceiptDate").getAsLong() * 1000 + ")/");
                row.addProperty("PaidAmount", fmt(receipt.get("PaidAmount").getAsDouble()));
                row.addProperty("PayableAmount", fee == null ? "0" : fmt(fee.get("PayableAmount").getAsDouble()));
                row.addProperty("FeeRegisterName", fee == null ? "" : fee.get("FeeRegisterName").getAsString());
                rows.add(row);
            }
            return ofYear(year, "recipetList", rows);
        });
        s.on("GetFeeInstallmentReport", r -> {
            int student = r.num("StudentMainid"), year = r.num("Yearid");
            double[] fee = totals(s, student, year, false), bus = totals(s, student, year, true);
            JsonArray list = new JsonArray();
            for (JsonObject receipt : receipts(s, student, year)) {
                JsonObject row = new JsonObject();
                row.addProperty("InstallmentNo", list.size() + 1);
                row.addProperty("PaidDate", DAY.format(new Date(receipt.get("ReceiptDate").getAsLong() * 1000)));
                row.addProperty("PayableAmount", fmt(fee[0] - fee[1] + bus[0] - bus[1]));
                row.addProperty("PaidAmount", fmt(receipt.get("PaidAmount").getAsDouble()));
                list.add(row);
            }
            return list;
        });
        s.on("GetFeeExcelSheetData", r -> {
            List<JsonObject> students = s.students(r.num("InstituteId"), r.num("StreamId"), r.num("StandardId"), r.str("Div"));
            students.sort(Comparator.comparing((JsonObject a) -> a.get("Div").getAsString()).thenComparingInt(a -> a.get("RollNo").getAsInt()));
            JsonArray list = new JsonArray();
            for (JsonObject st : students) {
                double[] fee = totals(s, st.get("StudentMainId").getAsInt(), r.num("YearId"), false);
                JsonObject row = new JsonObject();
                for (String key : new String[]{"StudentMainId", "StudentName", "StreamId", "StandardId"}) row.add(key, st.get(key));
                row.addProperty("JointRollNo", st.get("RollNo").getAsString());
                row.addProperty("GeneralRegNo", st.has("GeneralRegNo") ? st.get("GeneralRegNo").getAsString() : "");
                row.add("DivisionName", st.get("Div"));
                row.add("StreamName", s.find("streams", "StreamId", st.get("StreamId").getAsInt()).get("StreamName"));
                row.add("StandardName", s.find("standards", "StandardId", st.get("StandardId").getAsInt()).get("StandardName"));
                row.addProperty("ReceiptId", "0");
                row.addProperty("ReceiptNo", "");
                row.addProperty("ReceiptDate", DAY.format(new Date()));
                row.addProperty("PayableAmount", fee[0] - fee[1] - fee[2]);
                row.addProperty("PaidAmount", 0);
                list.add(row);
            }
            return list;
        });
        s.on("ImportFeeExcelSheet", r -> {
            JsonObject b = r.body();
            int year = b.get("YearId").getAsInt();
            for (JsonElement e : b.getAsJsonArray("Rows")) {
                JsonObject row = e.getAsJsonObject();
                JsonObject st = s.find("students", "StudentMainId", row.get("StudentMainId").getAsInt());
                if (st == null || StudentCalls.inst(st) != b.get("InstituteId").getAsInt() || row.get("PaidAmount").getAsDouble() <= 0) continue;
                int id = s.nextId("feeReceipts", "ReceiptId");
                String no = row.has("ReceiptNo") ? row.get("ReceiptNo").getAsString().trim() : "";
                long date;
                try {
                    date = DAY.parse(row.get("ReceiptDate").getAsString()).getTime() / 1000;
                } catch (Exception ex) {
                    date = System.currentTimeMillis() / 1000;
                }
                int registerId = 0;
                for (JsonObject fee : fees(s, st.get("StudentMainId").getAsInt(), year))
                    if (registerId == 0 && !fee.get("IsBus").getAsBoolean()) registerId = fee.get("FeeRegisterId").getAsInt();
                JsonObject receipt = new JsonObject();
                receipt.addProperty("ReceiptId", id);
                receipt.addProperty("ReceiptNo", no.isEmpty() ? "R-" + id : no);
                receipt.add("StudentMainId", st.get("StudentMainId"));
                receipt.addProperty("YearId", year);
                receipt.addProperty("FeeRegisterId", registerId);
                receipt.addProperty("ReceiptDate", date);
                receipt.add("PaidAmount", row.get("PaidAmount"));
                receipt.addProperty("TransactionType", "Cash");
                receipt.add("PartyName", st.get("StudentName"));
                s.table("feeReceipts").add(receipt);
            }
            return "Success";
        });
    }

    static List<JsonObject> rows(StubServer s, String table, int student, int year) {
        List<JsonObject> list = new ArrayList<JsonObject>();
        for (JsonElement e : s.table(table)) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("StudentMainId").getAsInt() == student && o.get("YearId").getAsInt() == year) list.add(o);
        }
        return list;
    }

    static List<JsonObject> fees(StubServer s, int student, int year) {
        return rows(s, "fees", student, year);
    }

    /** The receipts, oldest first. */
    static List<JsonObject> receipts(StubServer s, int student, int year) {
        List<JsonObject> list = rows(s, "feeReceipts", student, year);
        list.sort((a, b) -> Long.compare(a.get("ReceiptDate").getAsLong(), b.get("ReceiptDate").getAsLong()));
        return list;
    }

    /** The fee record (register) a receipt was paid to. */
    static JsonObject fee(StubServer s, JsonObject receipt) {
        for (JsonObject fee : fees(s, receipt.get("StudentMainId").getAsInt(), receipt.get("YearId").getAsInt()))
            if (fee.get("FeeRegisterId").equals(receipt.get("FeeRegisterId"))) return fee;
        return null;
    }

    /** Payable, concession, paid, refundable, refund and late fee of one fee record. */
    static double[] amounts(StubServer s, JsonObject fee) {
        double paid = 0;
        for (JsonObject receipt : rows(s, "feeReceipts", fee.get("StudentMainId").getAsInt(), fee.get("YearId").getAsInt()))
            if (receipt.get("FeeRegisterId").equals(fee.get("FeeRegisterId"))) paid += receipt.get("PaidAmount").getAsDouble();
        return new double[]{fee.get("PayableAmount").getAsDouble(), fee.get("ConcessionAmount").getAsDouble(), paid,
                fee.get("RefundableAmount").getAsDouble(), fee.get("RefundAmount").getAsDouble(), fee.get("LateFee").getAsDouble()};
    }

    /** The amounts summed over the bus fee records, or over the others. */
    static double[] totals(StubServer s, int student, int year, boolean bus) {
        double[] sum = new double[6];
        for (JsonObject fee : fees(s, student, year))
            if (fee.get("IsBus").getAsBoolean() == bus) {
                double[] a = amounts(s, fee);
                for (int i = 0; i < sum.length; i++) sum[i] += a[i];
            }
        return sum;
    }

    static void amounts(JsonObject row, double[] a) {
        row.addProperty("PayableAmount", fmt(a[0]));
        row.addProperty("ConcessionAmount", fmt(a[1]));
        row.addProperty("PaidAmount", fmt(a[2]));
        row.addProperty("Pending", fmt(a[0] - a[1] - a[2]));
        row.addProperty("RefundableAmount", fmt(a[3]));
        row.addProperty("RefundAmount", fmt(a[4]));
        row.addProperty("LateFee", fmt(a[5]));
    }

    /** The app's reply shape: one object per year with the rows under the key. */
    static JsonArray ofYear(int year, String key, JsonArray rows) {
        JsonObject o = new JsonObject();
        o.addProperty("YearId", year);
        o.add(key, rows);
        JsonArray list = new JsonArray();
        list.add(o);
        return list;
    }

    static String fmt(double d) {
        return BigDecimal.valueOf(d).stripTrailingZeros().toPlainString();
    }
}
