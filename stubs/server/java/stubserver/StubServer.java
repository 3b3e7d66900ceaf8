/*
 * Stands in for the home-services portal's HTTP server that helper/ApiService.kt calls (the real one
 * can't be had). Written from the app's calls and its com.model classes: it keeps users, sessions,
 * carts, orders, bookings, complaints and notifications in memory, serves the catalogue of
 * seed.json, the images of images/ (and uploaded files) under /images/<name>, and a payment page
 * under /payment/<orderId>: a plain stand-in for the payment service that shows the order and
 * answers unpaid (it takes no payment). Mails (the sign-up code) go to stdout and to the public outbox.
 * JDK HttpServer + Gson only. Folder: system property stubserver.dir, default "stubs/server".
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * One synchronized handle method serves every request on the pool's threads, so the in-memory
 * lists and maps are touched by one request at a time; it maps the Authorization bearer token to a
 * session user, reads the form or multipart body, then routes images/, payment/ or api/ paths. api
 * answers the calls that need no session first, then checks a fixed list of known paths, giving
 * 401 when the token maps to no user and 404 for anything else. Each handler returns a map built
 * with m, ok or fail that Gson writes out, so a failed call still gets HTTP 200 with success
 * false, and only a thrown RuntimeException gives 500. A cart line becomes a booking when checkout
 * clears its cart flag and sets its order id, while addBooking and repeatBooking create bookings
 * directly, and the dashboard splits bookings into active or previous by whether their status is
 * "Pending". Ids come from per-kind counters that start at 1.
 */
public final class StubServer {

    /** Every mail sent, oldest first: "To: <email>\nSubject: <subject>\n\n<body>". */
    public final List<String> outbox = Collections.synchronizedList(new ArrayList<>());
    /** Every request answered, oldest first: "<METHOD> /<path>". */
    public final List<String> handled = Collections.synchronizedList(new ArrayList<>());
    /** Messages of api/contact (name, email, phone, message). */
    public final List<Map<String, String>> contacts = Collections.synchronizedList(new ArrayList<>());

    static final class Service { int id; String name, price, offer_price, offer; }
    static final class Category { int id; String name, image; boolean featured; List<Service> services = new ArrayList<>(); }
    static final class Seed { List<Category> categories = new ArrayList<>(); List<Map<String, String>> banners = new ArrayList<>(); }
    static final class User { int id; String name, email, password, phone, address, lat, lng, otp, resetOtp; boolean verified; }
    /** A cart line (cart = true) or, once ordered or booked, a booking. */
    static final class Item {
        int id, user; Integer order; Service service; String price, offerPrice, date, time, message, status;
        boolean cart; List<String> files = new ArrayList<>(); String created = now();
        String charge() { return offerPrice != null ? offerPrice : price; }
    }
    static final class Order { int id, user; String address, method, status = "Pending", gross, net, created = now(); }
    /** No order is ever paid: the payment page takes no payment. */
    static final String UNPAID = "Unpaid";
    static final class Complaint { int id, user; String subject, type, status = "2", created = now(), updated = created; List<String> files; List<Map<String, Object>> messages = new ArrayList<>(); }
    static final class Note { int id, user; String message, created = now(), time = DateTimeFormatter.ofPattern("hh:mm a", Locale.US).format(LocalDateTime.now(ZoneOffset.UTC)); }
    static final class Req { String method, path, token; User user; Map<String, String> f = new HashMap<>(); List<String> files = new ArrayList<>(); }

    private static final Object UNAUTHORIZED = new Object();
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final File dir = new File(System.getProperty("stubserver.dir", "stubs/server"));
    private final Seed seed;
    private final HttpServer http;
    private final ExecutorService pool;
    private final String base;
    private final List<User> users = new ArrayList<>();
    private final Map<String, User> sessions = new HashMap<>();
    private final List<Item> items = new ArrayList<>();
    private final List<Order> orders = new ArrayList<>();
    private final List<Complaint> complaints = new ArrayList<>();
    private final List<Note> notes = new ArrayList<>();
    private final Map<String, byte[]> uploads = new HashMap<>();
    private final Random random = new Random();
    private final Map<String, Integer> ids = new HashMap<>();

    private StubServer(int port) throws IOException {
        seed = gson.fromJson(new String(Files.readAllBytes(new File(dir, "seed.json").toPath()), UTF_8), Seed.class);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        base = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        pool = Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "stubserver"); t.setDaemon(true); return t; });
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts the server on 127.0.0.1:port (0 picks a free port). */
    public static StubServer start(int port) {
        try {
            return new StubServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** "http://127.0.0.1:<port>/" */
    public String baseUrl() { return base; }

    /** The last mail sent to email, or null. */
    public String lastMailTo(String email) {
        synchronized (outbox) {
            for (int i = outbox.size() - 1; i >= 0; i--) if (outbox.get(i).startsWith("To: " + email + "\n")) return outbox.get(i);
        }
        return null;
    }

    public static void main(String[] args) {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 18080);
        System.out.println("Stub server listening on " + s.base);
    }

    // ---- HTTP plumbing

    private synchronized void handle(HttpExchange ex) throws IOException {
        try {
            Req r = new Req();
            r.method = ex.getRequestMethod();
            r.path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
            String auth = ex.getRequestHeaders().getFirst("Authorization");
            if (auth != null && auth.startsWith("Bearer ")) { r.token = auth.substring(7); r.user = sessions.get(r.token); }
            readBody(ex, r);
            if (r.path.startsWith("images/")) {
                String name = r.path.substring(7);
                byte[] img = uploads.get(name);
                File file = new File(dir, "images/" + name);
                if (img == null && !name.contains("/") && !name.contains("..") && file.isFile()) img = Files.readAllBytes(file.toPath());
                if (img == null) send(ex, 404, "text/plain", "Not found".getBytes(UTF_8));
                else send(ex, 200, name.endsWith(".png") ? "image/png" : name.matches(".*\\.jpe?g") ? "image/jpeg" : "application/octet-stream", img);
            } else if (r.path.startsWith("payment/")) {
                paymentPage(ex, r);
            } else {
                Object out = r.path.startsWith("api/") ? api(r, r.path.substring(4)) : null;
                int code = out == null ? 404 : out == UNAUTHORIZED ? 401 : 200;
                if (code != 200) out = m("success", false, "message", code == 401 ? "Unauthenticated." : "Not found");
                send(ex, code, "application/json; charset=utf-8", gson.toJson(out).getBytes(UTF_8));
            }
            System.out.println(r.method + " /" + r.path + " -> " + ex.getResponseCode());
            handled.add(r.method + " /" + r.path);
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "application/json; charset=utf-8", gson.toJson(m("success", false, "message", String.valueOf(e))).getBytes(UTF_8));
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream o = ex.getResponseBody()) { o.write(body); }
    }

    /** Reads form-urlencoded fields or multipart/form-data parts; uploaded files are kept under /images/. */
    private void readBody(HttpExchange ex, Req r) throws IOException {
        String s = new String(ex.getRequestBody().readAllBytes(), ISO_8859_1);
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (type.startsWith("multipart/")) {
            String boundary = "--" + type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
            for (String part : s.split(Pattern.quote(boundary))) {
                int h = part.indexOf("\r\n\r\n");
                if (h < 0) continue;
                String head = part.substring(0, h), value = part.substring(h + 4);
                if (value.endsWith("\r\n")) value = value.substring(0, value.length() - 2);
                String name = attr(head, "name"), file = attr(head, "filename");
                if (name == null) continue;
                if (file == null) { r.f.put(name, utf8(value)); continue; }
                if (!name.equals("files[]")) continue; // the app sends its photos as files[]
                String stored = "u" + next("file") + "_" + file.replaceAll("[^A-Za-z0-9._-]", "_");
                uploads.put(stored, value.getBytes(ISO_8859_1));
                r.files.add(stored);
            }
        } else if (!s.isEmpty()) {
            for (String kv : s.split("&")) {
                int i = kv.indexOf('=');
                if (i > 0) r.f.put(URLDecoder.decode(kv.substring(0, i), UTF_8), URLDecoder.decode(kv.substring(i + 1), UTF_8));
            }
        }
    }

    private static String attr(String head, String key) {
        Matcher m = Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? utf8(m.group(1)) : null;
    }

    private static String utf8(String latin1) { return new String(latin1.getBytes(ISO_8859_1), UTF_8); }

    // ---- helpers

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) map.put((String) kv[i], kv[i + 1]);
        return map;
    }

    static Map<String, Object> ok(Object data, String message) { return m("success", true, "data", data, "message", message); }

    static Map<String, Object> fail(String message) { return m("success", false, "message", message); }

    static String now() { return DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSSSS'Z'").format(LocalDateTime.now(ZoneOffset.UTC)); }

    static boolean blank(String s) { return s == null || s.trim().isEmpty(); }

    static int num(String s) {
        try { return Integer.parseInt(s.trim()); } catch (RuntimeException e) { return -1; }
    }

    static String money(BigDecimal d) { return d.stripTrailingZeros().toPlainString(); }

    private String code() {
        while (true) {
            String c = String.valueOf(100000 + random.nextInt(900000));
            if (users.stream().noneMatch(u -> c.equals(u.resetOtp))) return c;
        }
    }

    private int next(String kind) { return ids.merge(kind, 1, Integer::sum); }

    private void mail(String to, String subject, String body) {
        String mail = "To: " + to + "\nSubject: " + subject + "\n\n" + body;
        outbox.add(mail);
        System.out.println("---- mail\n" + mail + "\n----");
    }

    private void notify(User u, String message) {
        Note n = new Note();
        n.id = next("note"); n.user = u.id; n.message = message;
        notes.add(n);
    }

    private User userByEmail(String email) {
        return users.stream().filter(u -> u.email.equalsIgnoreCase(String.valueOf(email).trim())).findFirst().orElse(null);
    }

    private Service service(int id) {
        for (Category c : seed.categories) for (Service s : c.services) if (s.id == id) return s;
        return null;
    }

    private String newSession(User u) {
        String token = u.id + "|" + UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, u);
        return token;
    }

    static Map<String, Object> userJson(User u, String token) {
        return m("user_id", u.id, "token", token, "name", u.name, "email", u.email, "phone", u.phone,
                "address", u.address, "address_lat", u.lat, "address_long", u.lng);
    }

    static Map<String, Object> categoryJson(Category c, boolean services) {
        Map<String, Object> j = m("id", c.id, "name", c.name, "image", c.image);
        if (services) j.put("services", c.services);
        return j;
    }

    static Map<String, Object> cartJson(Item i) {
        return m("id", i.id, "service_id", i.service.id, "service_name", i.service.name, "price", i.price,
                "offer_price", i.offerPrice, "date", i.date, "time", i.time, "message", i.message, "files", i.files);
    }

    static Map<String, Object> bookingJson(Item i) {
        return m("id", i.id, "service", i.service, "service_name", i.service.name, "service_price", i.charge(), "date", i.date,
                "time", i.time, "message", i.message, "booking_status", i.status, "order_id", i.order, "files", i.files, "created_at", i.created);
    }

    static Map<String, Object> orderJson(Order o) {
        return m("id", o.id, "order_status", o.status, "payment_status", UNPAID, "payment_method", o.method,
                "gross_total", o.gross, "net_total", o.net, "address", o.address, "created_at", o.created);
    }

    static Map<String, Object> complaintJson(Complaint c) {
        return m("id", c.id, "subject", c.subject, "type", c.type, "status", c.status, "files", c.files,
                "created_at", c.created, "updated_at", c.updated);
    }

    private <T> List<T> mine(List<T> all, User u, java.util.function.ToIntFunction<T> owner) {
        List<T> out = new ArrayList<>();
        for (int i = all.size() - 1; i >= 0; i--) if (owner.applyAsInt(all.get(i)) == u.id) out.add(all.get(i));
        return out;
    }

    // ---- API

    private Object api(Req r, String p) {
        switch (r.method + " " + p) {
            case "POST register": return register(r);
            case "POST login": return login(r);
            case "POST forgotPassword": return forgotPassword(r);
            case "POST resend-otp": return resendOtp(r);
            case "POST resetPassword": return resetPassword(r);
            case "POST contact": return contact(r);
            case "POST serviceDetail": return serviceDetail(r);
            case "GET getHome": return getHome();
            case "GET getCategories": return getCategories();
        }
        boolean known = p.matches("otp|update-profile|changePassword|addBooking|cancelBooking|repeatBooking|orderdetails|sendComplaint"
                + "|userSendMessage|complaintDetail|getUserDashboard|logout|cart|checkout|getNotifications|getServices|myorders|cart/[^/]+");
        if (!known) return null;
        if (r.user == null) return UNAUTHORIZED;
        User u = r.user;
        switch (r.method + " " + p) {
            case "POST otp": return verifyOtp(r, u);
            case "POST update-profile": return updateProfile(r, u);
            case "POST changePassword": return changePassword(r, u);
            case "POST addBooking": return addBooking(r, u);
            case "POST cancelBooking": return cancelBooking(r, u);
            case "POST repeatBooking": return repeatBooking(r, u);
            case "POST orderdetails": return orderDetails(r, u);
            case "POST sendComplaint": return sendComplaint(r, u);
            case "POST userSendMessage": return userSendMessage(r, u);
            case "POST complaintDetail": return complaintDetail(r, u);
            case "POST getUserDashboard": return ok(dashboard(u), "User dashboard");
            case "POST logout": sessions.remove(r.token); return ok(null, "Logged out successfully");
            case "POST cart": return addToCart(r, u);
            case "GET cart": return getCart(u);
            case "POST checkout": return checkout(r, u);
            case "GET getNotifications": return getNotifications(u);
            case "GET getServices": return getServices();
            case "GET myorders": return myOrders(u);
        }
        if (r.method.equals("DELETE") && p.startsWith("cart/")) return deleteCart(u, p.substring(5));
        return null;
    }

    private Object register(Req r) {
        Map<String, String> f = r.f;
        if (blank(f.get("email")) || blank(f.get("name")) || blank(f.get("password"))) return fail("Name, email and password are required.");
        if (!f.get("password").equals(f.get("confirm_password"))) return fail("The confirm password and password must match.");
        if (userByEmail(f.get("email")) != null) return fail("The email has already been taken.");
        User u = new User();
        u.id = next("user"); u.email = f.get("email").trim(); u.name = f.get("name"); u.password = f.get("password"); u.phone = f.get("phone");
        u.address = f.get("address"); u.lat = f.get("address_lat"); u.lng = f.get("address_long"); u.otp = code();
        users.add(u);
        mail(u.email, "Verify your email", "Hello " + u.name + ", your verification code is " + u.otp);
        return ok(userJson(u, newSession(u)), "Registered successfully. A verification code was sent to " + u.email);
    }

    private Object login(Req r) {
        User u = userByEmail(r.f.get("email"));
        if (u == null || !u.password.equals(r.f.get("password"))) return fail("These credentials do not match our records.");
        return ok(userJson(u, newSession(u)), "Logged in successfully");
    }

    private Object verifyOtp(Req r, User u) {
        if (u.otp == null || !u.otp.equals(String.valueOf(r.f.get("otp_number")).trim())) return fail("Invalid verification code.");
        u.otp = null;
        u.verified = true;
        return ok(null, "Email verified successfully");
    }

    private Object resendOtp(Req r) {
        User u = userByEmail(r.f.get("email"));
        if (u == null) return fail("No account with this email.");
        u.otp = code();
        mail(u.email, "Verify your email", "Hello " + u.name + ", your verification code is " + u.otp);
        return ok(null, "A new verification code was sent to " + u.email);
    }

    private Object forgotPassword(Req r) {
        User u = userByEmail(r.f.get("email"));
        if (u == null) return fail("No account with this email.");
        u.resetOtp = code();
        mail(u.email, "Reset your password", "Hello " + u.name + ", your password reset code is " + u.resetOtp);
        return ok(m("otp", Integer.parseInt(u.resetOtp)), "Use the code to reset your password");
    }

    private Object resetPassword(Req r) {
        String otp = String.valueOf(r.f.get("otp")).trim(), pass = r.f.get("password");
        User u = users.stream().filter(x -> otp.equals(x.resetOtp)).findFirst().orElse(null);
        if (u == null) return fail("Invalid reset code.");
        if (blank(pass) || !pass.equals(r.f.get("confirm_password"))) return fail("The confirm password and password must match.");
        u.password = pass;
        u.resetOtp = null;
        return ok(null, "Password reset successfully");
    }

    private Object updateProfile(Req r, User u) {
        if (blank(r.f.get("name"))) return fail("The name is required.");
        u.name = r.f.get("name");
        u.address = r.f.get("address"); u.lat = r.f.get("address_lat"); u.lng = r.f.get("address_long");
        return ok(userJson(u, r.token), "Profile updated successfully");
    }

    private Object changePassword(Req r, User u) {
        String next = String.valueOf(r.f.get("new_password"));
        Map<String, Object> errors = new LinkedHashMap<>();
        if (!u.password.equals(r.f.get("current_password"))) errors.put("new_password", List.of("The current password is incorrect."));
        else if (next.length() < 6) errors.put("new_password", List.of("The new password must be at least 6 characters."));
        if (!next.equals(r.f.get("confirm_password"))) errors.put("confirm_password", List.of("The confirm password and new password must match."));
        if (!errors.isEmpty()) return m("success", false, "message", ((List<?>) errors.values().iterator().next()).get(0), "errors", errors);
        u.password = next;
        return ok(null, "Password changed successfully");
    }

    private Object contact(Req r) {
        if (blank(r.f.get("name")) || blank(r.f.get("email")) || blank(r.f.get("message"))) return fail("Name, email and message are required.");
        contacts.add(Map.of("name", r.f.get("name"), "email", r.f.get("email"), "phone", String.valueOf(r.f.get("phone")), "message", r.f.get("message")));
        return ok(null, "Thank you for contacting us. We will get back to you soon.");
    }

    private Object getHome() {
        List<Object> featured = new ArrayList<>();
        for (Category c : seed.categories) if (c.featured) featured.add(categoryJson(c, false));
        return ok(m("banners", seed.banners, "featured_categories", featured), "Home");
    }

    private Object getCategories() {
        List<Object> all = new ArrayList<>();
        for (Category c : seed.categories) all.add(categoryJson(c, false));
        return ok(all, "Categories");
    }

    private Object serviceDetail(Req r) {
        int id = num(String.valueOf(r.f.get("category_id")));
        for (Category c : seed.categories) if (c.id == id) return ok(categoryJson(c, true), "Services");
        return fail("Category not found.");
    }

    private Object getServices() {
        List<Service> all = new ArrayList<>();
        for (Category c : seed.categories) all.addAll(c.services);
        return ok(all, "Services");
    }

    private Object addToCart(Req r, User u) {
        Service s = service(num(String.valueOf(r.f.get("service_id"))));
        if (s == null) return fail("Service not found.");
        if (blank(r.f.get("date"))) return fail("The date is required.");
        Item i = new Item();
        i.id = next("item"); i.user = u.id; i.cart = true; i.service = s; i.price = s.price; i.offerPrice = blank(s.offer_price) ? null : s.offer_price;
        i.date = r.f.get("date"); i.time = r.f.get("time"); i.message = r.f.get("message"); i.files = r.files;
        items.add(i);
        return ok(cartJson(i), "Service added to cart");
    }

    private List<Item> cart(User u) {
        List<Item> out = new ArrayList<>();
        for (Item i : items) if (i.cart && i.user == u.id) out.add(i);
        return out;
    }

    private Object getCart(User u) {
        BigDecimal sub = BigDecimal.ZERO, total = BigDecimal.ZERO;
        List<Object> lines = new ArrayList<>();
        for (Item i : cart(u)) {
            sub = sub.add(new BigDecimal(i.price));
            total = total.add(new BigDecimal(i.charge()));
            lines.add(cartJson(i));
        }
        return ok(m("carts", lines, "sub_total", money(sub), "total", money(total)), "Cart list");
    }

    private Object deleteCart(User u, String id) {
        if (!items.removeIf(i -> i.cart && i.user == u.id && i.id == num(id))) return fail("Cart item not found.");
        List<Object> left = new ArrayList<>();
        for (Item i : cart(u)) left.add(cartJson(i));
        return ok(left, "Item removed from cart");
    }

    private Object checkout(Req r, User u) {
        List<Item> lines = cart(u);
        if (lines.isEmpty()) return fail("Your cart is empty.");
        if (blank(r.f.get("address"))) return fail("The address is required.");
        Order o = new Order();
        o.id = next("order"); o.user = u.id; o.address = r.f.get("address");
        o.method = "2".equals(r.f.get("payment_method")) ? "Credit Card" : "3".equals(r.f.get("payment_method")) ? "PayPal" : "Cash";
        BigDecimal gross = BigDecimal.ZERO, net = BigDecimal.ZERO;
        for (Item i : lines) {
            gross = gross.add(new BigDecimal(i.price));
            net = net.add(new BigDecimal(i.charge()));
            i.cart = false; i.order = o.id; i.status = "Pending";
        }
        o.gross = money(gross); o.net = money(net);
        orders.add(o);
        notify(u, "Your order #" + o.id + " has been placed.");
        return ok(m("url", base + "payment/" + o.id, "order_id", o.id), "Order placed successfully");
    }

    private Object myOrders(User u) {
        List<Object> out = new ArrayList<>();
        for (Order o : mine(orders, u, x -> x.user)) out.add(orderJson(o));
        return ok(out, "My orders");
    }

    private Object orderDetails(Req r, User u) {
        int id = num(String.valueOf(r.f.get("order_id")));
        for (Order o : orders) {
            if (o.id != id || o.user != u.id) continue;
            List<Object> bookings = new ArrayList<>();
            for (Item i : items) if (Objects.equals(i.order, o.id)) bookings.add(bookingJson(i));
            return ok(m("order", orderJson(o), "booking", bookings), "Order details");
        }
        return fail("Order not found.");
    }

    private Map<String, Object> dashboard(User u) {
        List<Object> active = new ArrayList<>(), previous = new ArrayList<>(), mineComplaints = new ArrayList<>();
        for (Item i : mine(items, u, x -> x.user)) if (!i.cart) ("Pending".equals(i.status) ? active : previous).add(bookingJson(i));
        for (Complaint c : mine(complaints, u, x -> x.user)) mineComplaints.add(complaintJson(c));
        return m("user", userJson(u, null), "active_bookings", active, "previous_bookings", previous, "user_complaints", mineComplaints);
    }

    private Item booking(Req r, User u) {
        int id = num(String.valueOf(r.f.get("booking_id")));
        for (Item i : items) if (!i.cart && i.user == u.id && i.id == id) return i;
        return null;
    }

    private Object addBooking(Req r, User u) {
        for (String k : List.of("first_name", "last_name", "email", "phone", "address", "date", "message"))
            if (blank(r.f.get(k))) return fail("The " + k.replace('_', ' ') + " is required.");
        Service s = service(num(String.valueOf(r.f.get("service_id"))));
        if (s == null) return fail("Service not found.");
        Item i = new Item();
        i.id = next("item"); i.user = u.id; i.service = s; i.price = s.price; i.offerPrice = blank(s.offer_price) ? null : s.offer_price;
        i.date = r.f.get("date"); i.time = ""; i.message = r.f.get("message"); i.status = "Pending";
        items.add(i);
        notify(u, "Your booking SP#00" + i.id + " for " + s.name + " has been received.");
        return ok(m("booking_id", i.id), "Booking added successfully");
    }

    private Object cancelBooking(Req r, User u) {
        Item i = booking(r, u);
        if (i == null || !"Pending".equals(i.status)) return fail("Active booking not found.");
        i.status = "Cancelled";
        notify(u, "Your booking SP#00" + i.id + " has been cancelled.");
        return ok(dashboard(u), "Booking cancelled successfully");
    }

    private Object repeatBooking(Req r, User u) {
        Item old = booking(r, u);
        if (old == null || "Pending".equals(old.status)) return fail("Previous booking not found.");
        Item i = new Item();
        i.id = next("item"); i.user = u.id; i.service = old.service; i.price = old.price; i.offerPrice = old.offerPrice;
        i.date = old.date; i.time = old.time; i.message = old.message; i.status = "Pending";
        items.add(i);
        notify(u, "Your booking SP#00" + i.id + " for " + i.service.name + " has been made again.");
        return ok(dashboard(u), "Service booked again successfully");
    }

    private Map<String, Object> message(Complaint c, User u, String text) {
        String t = now();
        Map<String, Object> msg = m("id", next("message"), "complaint_id", String.valueOf(c.id), "message", text, "user_id", u.id,
                "user_type", "user", "created_at", t, "updated_at", t);
        c.messages.add(msg);
        c.updated = t;
        return msg;
    }

    private Object sendComplaint(Req r, User u) {
        if (blank(r.f.get("subject")) || blank(r.f.get("message"))) return fail("The subject and message are required.");
        Complaint c = new Complaint();
        c.id = next("complaint"); c.user = u.id; c.subject = r.f.get("subject"); c.type = r.f.get("type"); c.files = r.files;
        message(c, u, r.f.get("message"));
        complaints.add(c);
        notify(u, "Your complaint SP-00" + c.id + " has been received.");
        return ok(null, "Complaint submitted successfully");
    }

    private Complaint complaint(Req r, User u) {
        int id = num(String.valueOf(r.f.get("complaint_id")));
        return complaints.stream().filter(c -> c.id == id && c.user == u.id).findFirst().orElse(null);
    }

    private Object complaintDetail(Req r, User u) {
        Complaint c = complaint(r, u);
        if (c == null) return fail("Complaint not found.");
        Map<String, Object> j = complaintJson(c);
        j.put("messages", c.messages);
        return ok(j, "Complaint details");
    }

    private Object userSendMessage(Req r, User u) {
        Complaint c = complaint(r, u);
        if (c == null) return fail("Complaint not found.");
        if (blank(r.f.get("message"))) return fail("The message is required.");
        return ok(message(c, u, r.f.get("message")), "Message sent successfully");
    }

    private Object getNotifications(User u) {
        List<Object> out = new ArrayList<>();
        for (Note n : mine(notes, u, x -> x.user)) out.add(m("id", n.id, "message", n.message, "created_at", n.created, "updated_at", n.time));
        return ok(out, "Notifications");
    }

    /** GET payment/<id> shows the order; a plain stand-in for the payment service, it always answers unpaid. */
    private void paymentPage(HttpExchange ex, Req r) throws IOException {
        int id = num(r.path.substring(8));
        Order o = orders.stream().filter(x -> x.id == id).findFirst().orElse(null);
        String body = o == null ? "<h2>Order not found</h2>" : "<h2>Order #" + o.id + "</h2><p>Amount: " + o.net + " SAR</p><p>Method: "
                + o.method + "</p><p>Status: " + UNPAID + "</p>";
        send(ex, o == null ? 404 : 200, "text/html; charset=utf-8", ("<!DOCTYPE html><html><head><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>Payment</title></head><body>" + body + "</body></html>").getBytes(UTF_8));
    }
}
