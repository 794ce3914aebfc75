package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.valvavo.ucarselfdrive.utils.UrlConstants;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.imageio.ImageIO;

/**
 * A stand-in for the app's backend server, which is not part of this code. It serves the addresses
 * in {@link UrlConstants} from data.json (next to this class); its state (stock, orders, station
 * requests) is kept in memory and starts again from data.json on every {@link #start()}.
 */
public final class BackendServer {
    private static final int PAGE_SIZE = 10;
    private static final String JSON_TYPE = "application/json; charset=utf-8";
    private static final String HTML_TYPE = "text/html; charset=utf-8";

    private static BackendServer instance;

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private HttpServer http;
    private JsonObject data;
    private final List<JsonObject> orders = new ArrayList<>();
    private final List<JsonObject> stations = new ArrayList<>();

    private BackendServer() {
    }

    /**
     * Starts the server on the port of UrlConstants.HOST at the first call; every call reloads
     * data.json, so each caller starts from fresh data.
     */
    public static synchronized BackendServer start() {
        if (instance == null) {
            BackendServer server = new BackendServer();
            server.reload();
            int port = URI.create(UrlConstants.HOST).getPort();
            try {
                server.http = HttpServer.create(new InetSocketAddress("localhost", port), 0);
                server.http.createContext("/", server::handle);
                server.http.setExecutor(null);
                server.http.start();
            } catch (IOException e) {
                throw new UncheckedIOException("无法在端口 " + port + " 启动后端服务", e);
            }
            instance = server;
        } else {
            instance.reload();
        }
        return instance;
    }

    /**
     * Stops serving, as a backend that is down; the next start() serves again.
     */
    public static synchronized void stop() {
        if (instance != null) {
            instance.http.stop(0);
            instance = null;
        }
    }

    private synchronized void reload() {
        InputStream in = BackendServer.class.getResourceAsStream("data.json");
        if (in == null) {
            throw new IllegalStateException("找不到 data.json");
        }
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(reader).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        orders.clear();
        stations.clear();
    }

    public synchronized String userId() {
        return text(user(), "userId");
    }

    public synchronized String phone() {
        return text(user(), "phone");
    }

    public synchronized String operatorId() {
        return text(user(), "operatorId");
    }

    /** The user's pre-authorization record with that id, without its deductions; null if none. */
    public synchronized JsonObject preauthRecord(String id) {
        JsonObject record = findPreauth(id);
        return record == null ? null : summary(record);
    }

    /** Current stock of that car type; an unknown operator or car type is an error. */
    public synchronized int stock(String operatorId, String carTypeId) {
        JsonObject type = carType(operator(operatorId), carTypeId);
        if (type == null) {
            throw new IllegalArgumentException("没有车型 " + operatorId + "/" + carTypeId);
        }
        return type.get("stock").getAsInt();
    }

    /** The station requests kept so far, each with userId, buildingAddress and enclosure. */
    public synchronized List<JsonObject> stationRequests() {
        List<JsonObject> copy = new ArrayList<>();
        for (JsonObject request : stations) {
            copy.add(request.deepCopy());
        }
        return copy;
    }

    // ---- HTTP ----

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            String method = exchange.getRequestMethod();
            boolean get = "GET".equals(method);
            if (path.startsWith("/image/")) {
                if (!get) {
                    sendText(exchange, 405, "不支持的请求方法");
                } else {
                    send(exchange, 200, "image/png", image(path.substring("/image/".length())));
                }
            } else if (path.startsWith("/page/")) {
                String html = page(path, query(exchange.getRequestURI()));
                if (html == null) {
                    sendText(exchange, 404, "页面不存在");
                } else if (!get) {
                    sendText(exchange, 405, "不支持的请求方法");
                } else {
                    send(exchange, 200, HTML_TYPE, html.getBytes(StandardCharsets.UTF_8));
                }
            } else if (isApi(path)) {
                if (!"POST".equals(method)) {
                    sendText(exchange, 405, "不支持的请求方法");
                } else {
                    JsonObject reply = api(path, readBody(exchange));
                    send(exchange, 200, JSON_TYPE, gson.toJson(reply).getBytes(StandardCharsets.UTF_8));
                }
            } else {
                sendText(exchange, 404, "页面不存在");
            }
        } catch (RuntimeException e) {
            sendText(exchange, 500, "服务器内部错误");
        } finally {
            exchange.close();
        }
    }

    private static boolean isApi(String path) {
        return path.equals("/longRent/carList") || path.equals("/longRent/hasStore")
                || path.equals("/longRent/submitOrder") || path.equals("/preauth/list")
                || path.equals("/preauth/deductList") || path.equals("/station/build");
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            exchange.getResponseBody().write(body);
        }
    }

    private static void sendText(HttpExchange exchange, int code, String message) throws IOException {
        send(exchange, code, HTML_TYPE, html(message, message).getBytes(StandardCharsets.UTF_8));
    }

    private static String readBody(HttpExchange exchange) throws IOException {
        InputStream in = exchange.getRequestBody();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static Map<String, String> query(URI uri) {
        Map<String, String> params = new HashMap<>();
        String raw = uri.getRawQuery();
        if (raw == null) {
            return params;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq <= 0) {
                continue;
            }
            try {
                params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                        URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            } catch (IOException | IllegalArgumentException e) {
                // an undecodable parameter counts as missing
            }
        }
        return params;
    }

    // ---- JSON addresses ----

    /** A failure reply: status 0 with this message. */
    private static final class Failure extends Exception {
        private static final long serialVersionUID = 1L;

        Failure(String message) {
            super(message);
        }
    }

    private synchronized JsonObject api(String path, String body) {
        JsonObject reply = new JsonObject();
        try {
            JsonElement parsed;
            try {
                parsed = JsonParser.parseString(body);
            } catch (JsonParseException e) {
                throw new Failure("请求格式错误");
            }
            if (!parsed.isJsonObject()) {
                throw new Failure("请求格式错误");
            }
            JsonObject request = parsed.getAsJsonObject();
            JsonObject result = new JsonObject();
            String message = "成功";
            switch (path) {
                case "/longRent/carList":
                    result = carList(request);
                    break;
                case "/longRent/hasStore":
                    result.addProperty("hasStore", stockOf(longRentType(request)) > 0);
                    break;
                case "/longRent/submitOrder":
                    submitOrder(request);
                    message = "下单成功";
                    break;
                case "/preauth/list":
                    result = preauthList(request);
                    break;
                case "/preauth/deductList":
                    result = deductList(request);
                    break;
                default: // "/station/build"
                    buildStation(request);
                    message = "提交成功";
                    break;
            }
            reply.addProperty("status", 1);
            reply.addProperty("message", message);
            reply.add("data", result);
        } catch (Failure f) {
            reply.addProperty("status", 0);
            reply.addProperty("message", f.getMessage());
        }
        return reply;
    }

    private JsonObject carList(JsonObject request) throws Failure {
        String userId = text(request, "userId");
        if (userId != null && !userId.isEmpty()) {
            checkUser(request);
        }
        JsonObject operator = longRentOperator(request);
        String kind = text(request, "carEnergyType");
        if (kind == null) {
            kind = "";
        }
        if (!kind.isEmpty() && !kind.equals("0") && !kind.equals("1")) {
            throw new Failure("参数错误");
        }
        boolean hasEnergyCar = false;
        boolean hasOilCar = false;
        JsonArray carList = new JsonArray();
        for (JsonElement element : operator.getAsJsonArray("carTypes")) {
            JsonObject type = element.getAsJsonObject();
            String energy = text(type, "energyType");
            hasEnergyCar |= "0".equals(energy);
            hasOilCar |= "1".equals(energy);
            if (kind.isEmpty() || kind.equals(energy)) {
                JsonObject item = new JsonObject();
                item.add("carInfo", carInfo(type));
                carList.add(item);
            }
        }
        JsonObject result = new JsonObject();
        result.addProperty("hasEnergyCar", hasEnergyCar);
        result.addProperty("hasOilCar", hasOilCar);
        result.add("carList", carList);
        return result;
    }

    private JsonObject carInfo(JsonObject type) {
        String carTypeId = text(type, "carTypeId");
        boolean oilCar = "1".equals(text(type, "energyType"));
        JsonObject info = new JsonObject();
        info.addProperty("carTypeId", carTypeId);
        info.addProperty("oilCar", oilCar);
        if (oilCar) {
            JsonObject oil = new JsonObject();
            oil.addProperty("brand", text(type, "brand"));
            oil.addProperty("carInfoStr", text(type, "carInfoStr"));
            info.add("oilCarInfo", oil);
        }
        info.addProperty("carName", text(type, "carName"));
        info.addProperty("carSiteNumber", text(type, "carSiteNumber"));
        info.addProperty("supportDCCharger", type.get("supportDCCharger").getAsBoolean());
        info.addProperty("carBrand", text(type, "carBrand"));
        info.addProperty("distanceLimted", text(type, "distanceLimted"));
        info.addProperty("dayCommendPrice", text(type, "dayCommendPrice"));
        info.addProperty("dayAveragePrice", text(type, "dayAveragePrice"));
        info.addProperty("carImageUrl", UrlConstants.HOST + "image/" + carTypeId);
        info.addProperty("noCanCanBook", stockOf(type) <= 0);
        info.addProperty("specialOfferCar", type.get("specialOfferCar").getAsBoolean());
        return info;
    }

    /** The operator of a long-rent request, after checking beginTime and months. */
    private JsonObject longRentOperator(JsonObject request) throws Failure {
        required(request, "beginTime");
        String operatorId = required(request, "cityOperatorId");
        if (months(request) <= 0) {
            throw new Failure("参数错误");
        }
        JsonObject operator = operator(operatorId);
        if (operator == null) {
            throw new Failure("城市运营商不存在");
        }
        return operator;
    }

    /** The car type of a hasStore / submitOrder request, which needs the user. */
    private JsonObject longRentType(JsonObject request) throws Failure {
        checkUser(request);
        JsonObject operator = longRentOperator(request);
        JsonObject type = carType(operator, required(request, "carTypeId"));
        if (type == null) {
            throw new Failure("车型不存在");
        }
        return type;
    }

    private void submitOrder(JsonObject request) throws Failure {
        JsonObject type = longRentType(request);
        int stock = stockOf(type);
        if (stock <= 0) {
            throw new Failure("该车型已订满");
        }
        type.addProperty("stock", stock - 1);
        JsonObject order = new JsonObject();
        order.addProperty("userId", text(request, "userId"));
        order.addProperty("cityOperatorId", text(request, "cityOperatorId"));
        order.addProperty("carTypeId", text(type, "carTypeId"));
        order.addProperty("beginTime", text(request, "beginTime"));
        order.addProperty("months", months(request));
        orders.add(order);
    }

    private JsonObject preauthList(JsonObject request) throws Failure {
        checkUser(request);
        int page;
        try {
            page = Integer.parseInt(required(request, "pageNum").trim());
        } catch (NumberFormatException e) {
            throw new Failure("参数错误");
        }
        if (page <= 0) {
            throw new Failure("参数错误");
        }
        JsonArray records = data.getAsJsonArray("preauths");
        BigDecimal total = BigDecimal.ZERO;
        int inProgress = 0;
        for (JsonElement element : records) {
            JsonObject record = element.getAsJsonObject();
            total = total.add(new BigDecimal(text(record, "tradePrice")));
            if ("3".equals(text(record, "color"))) {
                inProgress++;
            }
        }
        JsonArray pageList = new JsonArray();
        long from = (long) (page - 1) * PAGE_SIZE;
        for (long i = from; i < records.size() && i < from + PAGE_SIZE; i++) {
            pageList.add(summary(records.get((int) i).getAsJsonObject()));
        }
        JsonObject result = new JsonObject();
        result.add("preauthList", pageList);
        result.addProperty("totalPreauth", total.setScale(2, RoundingMode.HALF_UP).toPlainString());
        result.addProperty("preaurhStatus", inProgress == 0 ? "无处理中的预授权" : "处理中 " + inProgress + " 笔");
        return result;
    }

    private JsonObject deductList(JsonObject request) throws Failure {
        checkUser(request);
        JsonObject record = findPreauth(required(request, "id"));
        if (record == null) {
            throw new Failure("预授权记录不存在");
        }
        JsonArray deductions = record.getAsJsonArray("deductions");
        JsonObject result = new JsonObject();
        result.add("list", deductions == null ? new JsonArray() : deductions.deepCopy());
        return result;
    }

    private void buildStation(JsonObject request) throws Failure {
        checkUser(request);
        String address = required(request, "buildingAddress");
        String userId = text(request, "userId");
        for (JsonObject kept : stations) {
            if (userId.equals(text(kept, "userId")) && address.equals(text(kept, "buildingAddress"))) {
                throw new Failure("该区域已提交过建站申请");
            }
        }
        String enclosure = text(request, "enclosure");
        JsonObject station = new JsonObject();
        station.addProperty("userId", userId);
        station.addProperty("buildingAddress", address);
        station.addProperty("enclosure", enclosure == null ? "" : enclosure);
        stations.add(station);
    }

    // ---- pages and image ----

    private synchronized String page(String path, Map<String, String> params) {
        if (path.equals("/page/preauthDescription") || path.equals("/page/insuranceDescription")) {
            String operatorId = params.get("operatorId");
            JsonObject operator = operatorId == null ? null : operator(operatorId);
            if (operator == null) {
                return null;
            }
            boolean preauth = path.equals("/page/preauthDescription");
            String title = text(operator, "name") + (preauth ? " · 预授权说明" : " · 保险说明");
            return html(title, text(operator, preauth ? "preauthDescription" : "insuranceDescription"));
        }
        if (path.equals("/page/contractPreview")) {
            String fileUrl = params.get("fileUrl");
            if (fileUrl == null || fileUrl.isEmpty()) {
                return null;
            }
            return html("合同预览", "合同文件：" + fileUrl);
        }
        return null;
    }

    private static String html(String title, String paragraph) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">"
                + "<title>" + escape(title) + "</title></head><body><h1>" + escape(title) + "</h1><p>"
                + escape(paragraph) + "</p></body></html>";
    }

    private static String escape(String s) {
        StringBuilder out = new StringBuilder();
        for (char c : s.toCharArray()) {
            switch (c) {
                case '<': out.append("&lt;"); break;
                case '>': out.append("&gt;"); break;
                case '&': out.append("&amp;"); break;
                case '"': out.append("&quot;"); break;
                case '\'': out.append("&#39;"); break;
                default: out.append(c);
            }
        }
        return out.toString();
    }

    /** A 160x100 PNG in one light colour picked from the name. */
    private static byte[] image(String name) throws IOException {
        BufferedImage image = new BufferedImage(160, 100, BufferedImage.TYPE_INT_RGB);
        int rgb = new Color(0x808080 | (name.hashCode() & 0x7F7F7F)).getRGB();
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    // ---- data ----

    private JsonObject user() {
        return data.getAsJsonObject("user");
    }

    private void checkUser(JsonObject request) throws Failure {
        JsonObject user = user();
        if (!text(user, "userId").equals(text(request, "userId"))
                || !text(user, "phone").equals(text(request, "phone"))) {
            throw new Failure("用户不存在或未登录");
        }
    }

    private JsonObject operator(String operatorId) {
        for (JsonElement element : data.getAsJsonArray("operators")) {
            if (element.getAsJsonObject().get("operatorId").getAsString().equals(operatorId)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject carType(JsonObject operator, String carTypeId) {
        if (operator == null) {
            return null;
        }
        for (JsonElement element : operator.getAsJsonArray("carTypes")) {
            if (element.getAsJsonObject().get("carTypeId").getAsString().equals(carTypeId)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private static int stockOf(JsonObject type) {
        return type.get("stock").getAsInt();
    }

    private JsonObject findPreauth(String id) {
        for (JsonElement element : data.getAsJsonArray("preauths")) {
            if (element.getAsJsonObject().get("id").getAsString().equals(id)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    /** A record as the list shows it: its fields without the deductions. */
    private static JsonObject summary(JsonObject record) {
        JsonObject copy = record.deepCopy();
        copy.remove("deductions");
        return copy;
    }

    private static String text(JsonObject object, String name) {
        JsonElement element = object.get(name);
        return element != null && element.isJsonPrimitive() ? element.getAsString() : null;
    }

    private static String required(JsonObject request, String name) throws Failure {
        String value = text(request, name);
        if (value == null || value.isEmpty()) {
            throw new Failure("参数错误");
        }
        return value;
    }

    private static int months(JsonObject request) throws Failure {
        try {
            return Integer.parseInt(required(request, "months").trim());
        } catch (NumberFormatException e) {
            throw new Failure("参数错误");
        }
    }
}
