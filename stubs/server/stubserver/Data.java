/*
 * Stand-in for the app's backend: its in-memory state, seeded from seed.txt (a row a line:
 * table|key=value|...; start_h/end_h/pay_h = hours from server start), plus SMS codes, upload
 * tokens and files, and the auction view that the answers share.
 */
package stubserver;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.*;

public class Data {

    /** A table row: field name to value. */
    public static class Row extends LinkedHashMap<String, String> {
    }

    static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg==");
    static final long HOUR = 3600000L;

    final Map<String, List<Row>> tables = new HashMap<>();
    /** Last SMS code issued per phone. */
    public final Map<String, String> sms = new HashMap<>();
    public final Set<String> tokens = new HashSet<>();
    public final Map<String, byte[]> files = new HashMap<>();
    /** The order each user's auction pager (slideRemits) began with, so later pages continue it. */
    final Map<String, List<Row>> slides = new HashMap<>();
    final Random random = new Random();

    /** State seeded from stubs/server/seed.txt. */
    public static Data seeded() throws IOException {
        Data d = new Data();
        long t0 = System.currentTimeMillis();
        for (String line : Files.readAllLines(seedFile().toPath(), StandardCharsets.UTF_8)) {
            if (line.trim().isEmpty() || line.startsWith("#")) continue;
            String[] f = line.split("\\|");
            Row r = new Row();
            for (int i = 1; i < f.length; i++) {
                String v = f[i].substring(f[i].indexOf('=') + 1);
                r.put(f[i].substring(0, f[i].indexOf('=')), v);
                if (v.startsWith("@")) d.files.put(v.substring(1), PNG);
            }
            for (String k : new String[]{"start_h", "end_h", "pay_h"}) {
                if (r.containsKey(k)) r.put(k, "" + (t0 + (long) (Double.parseDouble(r.remove(k)) * HOUR)));
            }
            if (r.containsKey("start_h")) r.put("bidder_start_time", fmt(Long.parseLong(r.remove("start_h"))));
            if (r.containsKey("end_h")) {
                r.put("end_ms", r.remove("end_h"));
                r.put("bidder_end_time", fmt(Long.parseLong(r.get("end_ms"))));
            }
            if (r.containsKey("pay_h")) r.put("pay_ms", r.remove("pay_h"));
            if (f[0].equals("user")) {
                r.putIfAbsent("balance", "0.00");
                r.putIfAbsent("freeze", "0.00");
            }
            r.putIfAbsent("add_time", fmt(t0));
            d.t(f[0]).add(r);
        }
        return d;
    }

    private static File seedFile() {
        File f = new File("stubs/server/seed.txt");
        try {
            File dir = new File(Data.class.getProtectionDomain().getCodeSource().getLocation().toURI());
            for (; dir != null && !f.exists(); dir = dir.getParentFile()) f = new File(dir, "stubs/server/seed.txt");
        } catch (Exception e) {
            // keep the working-directory path
        }
        return f;
    }

    public List<Row> t(String table) {
        if (!tables.containsKey(table)) tables.put(table, new ArrayList<Row>());
        return tables.get(table);
    }

    public Row row(String table, String key, String value) {
        List<Row> l = rows(table, key, value);
        return l.isEmpty() ? null : l.get(0);
    }

    public List<Row> rows(String table, String key, String value) {
        List<Row> l = new ArrayList<>();
        for (Row r : t(table)) {
            if (value != null && value.equals(r.get(key))) l.add(r);
        }
        return l;
    }

    public Row user(String id) {
        return row("user", "user_id", id);
    }

    public Row auction(String id) {
        return row("auction", "bidder_id", id);
    }

    /** Adds a row of key/value pairs with a fresh id under idKey and the add_time. */
    Row add(String table, String idKey, String... kv) {
        int max = 0;
        for (Row r : t(table)) max = Math.max(max, Integer.parseInt(r.getOrDefault(idKey, "0")));
        Row r = new Row();
        r.put(idKey, "" + (max + 1));
        for (int i = 0; i + 1 < kv.length; i += 2) r.put(kv[i], kv[i + 1]);
        r.put("add_time", fmt(System.currentTimeMillis()));
        t(table).add(r);
        return r;
    }

    void message(String userId, String type, Row a, String text) {
        add("message", "id", "user_id", userId, "message_type", type, "bidder_id", a.get("bidder_id"),
                "bidder_type", kind(a), "message_info", text, "isread", "1");
    }

    /** Adds amount (may be negative) to the balance and records it under its income type. */
    void income(Row u, String type, BigDecimal amount, String info) {
        u.put("balance", money(num(u.get("balance")).add(amount)));
        add("income", "id", "user_id", u.get("user_id"), "income_type", type, "income_price", money(amount.abs()), "income_info", info);
    }

    void freeze(Row u, BigDecimal amount) {
        u.put("freeze", money(num(u.get("freeze")).add(amount)));
    }

    String code(int digits) {
        StringBuilder sb = new StringBuilder();
        while (sb.length() < digits) sb.append(random.nextInt(10));
        return sb.toString();
    }

    // ---------------------------------------------------------------- auctions

    String kind(Row a) {
        Row act = row("activity", "activity_id", a.get("activity_id"));
        return act == null ? "2" : act.get("kind");
    }

    static boolean open(Row a) {
        return "0".equals(a.get("bidder_status"));
    }

    List<Row> offers(String bidderId) {
        return rows("offer", "bidder_id", bidderId);
    }

    Row top(String bidderId) {
        List<Row> o = offers(bidderId);
        return o.isEmpty() ? null : o.get(o.size() - 1);
    }

    BigDecimal price(Row a) {
        Row top = top(a.get("bidder_id"));
        return num(top == null ? a.get("bidder_start_price") : top.get("offer_price"));
    }

    /** Payments (table pay) of a kind for an auction and a user; paid null = any. */
    List<Row> pays(String kind, Row a, String userId, String paid) {
        List<Row> l = new ArrayList<>();
        for (Row r : rows("pay", "bidder_id", a.get("bidder_id"))) {
            if (kind.equals(r.get("kind")) && userId.equals(r.get("user_id")) && (paid == null || paid.equals(r.get("paid")))) l.add(r);
        }
        return l;
    }

    /** "0" may bid, "1" must pay the deposit (start price / 2) first, "2" has sent a transfer serial for it. */
    String userCash(Row a, String userId) {
        if (!"1".equals(a.get("deposit")) || !pays("deposit", a, userId, "1").isEmpty()) return "0";
        for (Row r : pays("remits", a, userId, null)) {
            if ("1".equals(r.get("remits_type"))) return "2";
        }
        return "1";
    }

    /** What the winner still owes: the final price less a paid deposit. */
    BigDecimal due(Row a) {
        BigDecimal due = num(a.get("bidder_max_price"));
        for (Row dep : pays("deposit", a, a.get("winner_id"), "1")) due = due.subtract(num(dep.get("amount")));
        return due;
    }

    /** Ends the auctions whose time is up: the top bidder wins ("2"), other deposits go back; no bid: "1". */
    void tick() {
        for (Row a : t("auction")) {
            if (!open(a) || Long.parseLong(a.get("end_ms")) > System.currentTimeMillis()) continue;
            Row top = top(a.get("bidder_id"));
            a.put("bidder_status", top == null ? "1" : "2");
            if (top == null) continue;
            a.put("winner_id", top.get("user_id"));
            a.put("bidder_max_price", top.get("offer_price"));
            a.put("pay_ms", "" + (System.currentTimeMillis() + 48 * HOUR));
            message(top.get("user_id"), "3", a, "恭喜您竞拍成功，请在48小时内支付尾款。");
            message(a.get("author_user_id"), "4", a, "您的拍卖已成交，成交价￥" + top.get("offer_price"));
            for (Row r : rows("pay", "bidder_id", a.get("bidder_id"))) {
                if ("deposit".equals(r.get("kind")) && "1".equals(r.get("paid")) && !top.get("user_id").equals(r.get("user_id"))) {
                    Row u = user(r.get("user_id"));
                    freeze(u, num(r.get("amount")).negate());
                    income(u, "4", num(r.get("amount")), "保证金退还");
                    r.put("paid", "2");
                }
            }
        }
    }

    /** An auction with its author, activity, price, bidders and countdown, as the viewer sees it. */
    Map<String, Object> view(Row a, String viewer) {
        Map<String, Object> v = new LinkedHashMap<>();
        Row author = user(a.get("author_user_id"));
        v.putAll(author);
        v.put("user_truename", name(author));
        v.put("user_birth", age(author.get("user_birth")));
        Row act = row("activity", "activity_id", a.get("activity_id"));
        v.putAll(act);
        v.put("info", act.get("activity_info"));
        v.putAll(a);
        List<Object> list = new ArrayList<>();
        for (Row o : offers(a.get("bidder_id"))) {
            list.add(StubServer.map("user_id", o.get("user_id"), "offer_price", o.get("offer_price"), "user_truename", name(user(o.get("user_id")))));
        }
        v.put("data", list);
        Row top = top(a.get("bidder_id"));
        v.put("offer_count", "" + list.size());
        v.put("offer_price", plain(price(a)));
        v.putIfAbsent("bidder_max_price", plain(price(a)));
        v.put("bidder_truename", top == null ? null : name(user(top.get("user_id"))));
        v.put("countdown", open(a) ? (int) Math.max(0, (Long.parseLong(a.get("end_ms")) - System.currentTimeMillis()) / 1000) : 0);
        v.put("user_cash", viewer == null ? "0" : userCash(a, viewer));
        v.putIfAbsent("bidder_info", "活动时间：" + a.get("bidder_start_time") + "  地点：" + a.get("bidder_city"));
        return v;
    }

    // ---------------------------------------------------------------- values

    /** Nickname, else real name, else the phone with its middle hidden. */
    static String name(Row u) {
        String p = u.getOrDefault("user_phone", "");
        return u.containsKey("user_nickname") ? u.get("user_nickname") : u.containsKey("user_truename") ? u.get("user_truename")
                : p.length() < 7 ? p : p.substring(0, 3) + "****" + p.substring(7);
    }

    static String age(String birth) {
        try {
            Calendar b = Calendar.getInstance();
            b.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(birth));
            Calendar now = Calendar.getInstance();
            return "" + (now.get(Calendar.YEAR) - b.get(Calendar.YEAR) - (now.get(Calendar.DAY_OF_YEAR) < b.get(Calendar.DAY_OF_YEAR) ? 1 : 0));
        } catch (Exception e) {
            return null;
        }
    }

    static String fmt(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(ms));
    }

    static Long parseTime(String s) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(s).getTime();
        } catch (Exception e) {
            return null;
        }
    }

    static BigDecimal num(String s) {
        try {
            return new BigDecimal(s.trim());
        } catch (RuntimeException e) {
            return null;
        }
    }

    static String money(BigDecimal b) {
        return b.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    static String plain(BigDecimal b) {
        return b.signum() == 0 ? "0" : b.stripTrailingZeros().toPlainString();
    }
}
