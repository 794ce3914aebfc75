/*
 * Stand-in for the app's backend server, which is not part of this code. It answers the addresses
 * in UrlConstants from data.json beside it and the request; stock, orders and station requests
 * are kept in memory, fresh from data.json at every start().
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.valvavo.ucarselfdrive.utils.UrlConstants;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

public final class BackendServer {
    private static final int PAGE_SIZE = 10;
    private static BackendServer instance;
    private HttpServer http;
    private JsonObject data;
    private final List<JsonObject> orders = new ArrayList<>();
    private final List<JsonObject> stations = new ArrayList<>();

    /**
     * Serves on the port of UrlConstants.HOST, from fresh data at every call.
     */
    public static synchronized BackendServer start() {
        if (instance == null) {
            instance = new BackendServer();
            try {
                instance.http = HttpServer.create(new InetSocketAddress("localhost", URI.create(UrlConstants.HOST).getPort()), 0);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            instance.http.createContext("/", instance::handle);
            instance.http.start();
        }
        synchronized (instance) {
            instance.data = JsonParser.parseReader(new InputStreamReader(BackendServer.class.getResourceAsStream("data.json"),
                    StandardCharsets.UTF_8)).getAsJsonObject();
            instance.orders.clear();
            instance.stations.clear();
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

    public synchronized String userId() {
        return text(data.getAsJsonObject("user"), "userId");
    }

    public synchronized String phone() {
        return text(data.getAsJsonObject("user"), "phone");
    }

    public synchronized String operatorId() {
        return text(data.getAsJsonObject("user"), "operatorId");
    }

    public synchronized JsonObject preauthRecord(String id) {
        return find(data.getAsJsonArray("preauths"), "id", id);
    }

    public synchronized int stock(String operatorId, String carTypeId) {
        return find(find(data.getAsJsonArray("operators"), "operatorId", operatorId).getAsJsonArray("carTypes"), "carTypeId", carTypeId)
                .get("stock").getAsInt();
    }

    public synchronized List<JsonObject> stationRequests() {
        return new ArrayList<>(stations);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String type = "text/html; charset=utf-8";
        byte[] body;
        synchronized (this) {
            if (path.startsWith("/image/")) {
                type = "image/png";
                body = image();
            } else if (path.startsWith("/page/")) {
                String page = page(path, exchange.getRequestURI().getRawQuery());
                body = page == null ? null : page.getBytes(StandardCharsets.UTF_8);
            } else {
                type = "application/json; charset=utf-8";
                String request = new String(readAll(exchange), StandardCharsets.UTF_8);
                JsonObject reply = reply(path, request);
                body = reply == null ? null : reply.toString().getBytes(StandardCharsets.UTF_8);
            }
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
        if (body != null) {
            exchange.getResponseBody().write(body);
        }
        exchange.close();
    }

    private static byte[] readAll(HttpExchange exchange) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = exchange.getRequestBody().read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /**
     * A failure reply: status 0 with this message.
     */
    private static final class Failure extends RuntimeException {
        Failure(String message) {
            super(message);
        }
    }

    /**
     * {"status":1,"message":...,"data":...} or a failure; null for an unknown address.
     */
    private JsonObject reply(String path, String body) {
        JsonObject reply = new JsonObject();
        reply.addProperty("status", 1);
        reply.addProperty("message", "成功");
        try {
            JsonObject request;
            try {
                request = JsonParser.parseString(body).getAsJsonObject();
            } catch (RuntimeException e) {
                throw new Failure("请求格式错误");
            }
            JsonObject result = new JsonObject();
            switch (path) {
                case "/longRent/carList":
                    if (!text(request, "userId").isEmpty()) {
                        checkUser(request);
                    }
                    result = carList(operator(request), text(request, "carEnergyType"));
                    break;
                case "/longRent/hasStore":
                    checkUser(request);
                    result.addProperty("hasStore", carType(request).get("stock").getAsInt() > 0);
                    break;
                case "/longRent/submitOrder":
                    checkUser(request);
                    JsonObject carType = carType(request);
                    if (carType.get("stock").getAsInt() <= 0) {
                        throw new Failure("该车型已订满");
                    }
                    carType.addProperty("stock", carType.get("stock").getAsInt() - 1);
                    orders.add(request);
                    reply.addProperty("message", "下单成功");
                    break;
                case "/preauth/list":
                    checkUser(request);
                    result = preauthPage(number(request, "pageNum"));
                    break;
                case "/preauth/deductList":
                    checkUser(request);
                    JsonObject record = preauthRecord(required(request, "id"));
                    if (record == null) {
                        throw new Failure("预授权记录不存在");
                    }
                    result.add("list", record.get("deductions"));
                    break;
                case "/station/build":
                    checkUser(request);
                    String address = required(request, "buildingAddress");
                    for (JsonObject kept : stations) {
                        if (address.equals(text(kept, "buildingAddress")) && userId().equals(text(kept, "userId"))) {
                            throw new Failure("该区域已提交过建站申请");
                        }
                    }
                    stations.add(request);
                    reply.addProperty("message", "提交成功");
                    break;
                default:
                    return null;
            }
            reply.add("data", result);
        } catch (Failure e) {
            reply.addProperty("status", 0);
            reply.addProperty("message", e.getMessage());
        }
        return reply;
    }

    private JsonObject carList(JsonObject operator, String energyType) {
        boolean hasEnergyCar = false;
        boolean hasOilCar = false;
        for (JsonElement element : operator.getAsJsonArray("carTypes")) {
            String kind = text(element.getAsJsonObject(), "energyType");
            hasEnergyCar |= "0".equals(kind);
            hasOilCar |= "1".equals(kind);
        }
        // No type chosen yet: the kind the app picks from this reply, electric when there is any.
        String shown = energyType.isEmpty() ? (hasEnergyCar ? "0" : "1") : energyType;
        JsonArray carList = new JsonArray();
        for (JsonElement element : operator.getAsJsonArray("carTypes")) {
            JsonObject type = element.getAsJsonObject();
            String kind = text(type, "energyType");
            if (shown.equals(kind)) {
                JsonObject carInfo = type.deepCopy();
                carInfo.addProperty("oilCar", "1".equals(kind));
                carInfo.addProperty("noCanCanBook", type.get("stock").getAsInt() <= 0);
                carInfo.addProperty("carImageUrl", UrlConstants.HOST + "image/" + text(type, "carTypeId"));
                JsonObject car = new JsonObject();
                car.add("carInfo", carInfo);
                carList.add(car);
            }
        }
        JsonObject cars = new JsonObject();
        cars.addProperty("hasEnergyCar", hasEnergyCar);
        cars.addProperty("hasOilCar", hasOilCar);
        cars.add("carList", carList);
        return cars;
    }

    /**
     * One page of the user's records, the total of all their amounts and how many are in progress.
     */
    private JsonObject preauthPage(int page) {
        JsonArray records = data.getAsJsonArray("preauths");
        JsonArray list = new JsonArray();
        BigDecimal total = BigDecimal.ZERO;
        int dealing = 0;
        for (int i = 0; i < records.size(); i++) {
            JsonObject record = records.get(i).getAsJsonObject();
            total = total.add(new BigDecimal(text(record, "tradePrice")));
            dealing += "3".equals(text(record, "color")) ? 1 : 0;
            if (i / PAGE_SIZE == page - 1) {
                list.add(record);
            }
        }
        JsonObject result = new JsonObject();
        result.add("preauthList", list);
        result.addProperty("totalPreauth", total.setScale(2).toPlainString());
        result.addProperty("preaurhStatus", dealing == 0 ? "无处理中的预授权" : "处理中 " + dealing + " 笔");
        return result;
    }

    private String page(String path, String query) {
        String value;
        try {
            value = query == null ? "" : URLDecoder.decode(query.substring(query.indexOf('=') + 1), "UTF-8");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        JsonObject operator = find(data.getAsJsonArray("operators"), "operatorId", value);
        String text;
        if (path.equals("/page/contractPreview") && !value.isEmpty()) {
            text = "合同文件：" + value;
        } else if (path.equals("/page/preauthDescription") && operator != null) {
            text = text(operator, "preauthDescription");
        } else if (path.equals("/page/insuranceDescription") && operator != null) {
            text = text(operator, "insuranceDescription");
        } else {
            return null;
        }
        return "<html><head><meta charset=\"utf-8\"></head><body><p>" + text + "</p></body></html>";
    }

    private static byte[] image() throws IOException {
        BufferedImage image = new BufferedImage(160, 100, BufferedImage.TYPE_INT_RGB);
        Graphics graphics = image.getGraphics();
        graphics.setColor(Color.LIGHT_GRAY);
        graphics.fillRect(0, 0, 160, 100);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private void checkUser(JsonObject request) {
        if (!userId().equals(text(request, "userId")) || !phone().equals(text(request, "phone"))) {
            throw new Failure("用户不存在或未登录");
        }
    }

    /**
     * The operator of a long-rent request, which also needs a begin time and months.
     */
    private JsonObject operator(JsonObject request) {
        required(request, "beginTime");
        number(request, "months");
        JsonObject operator = find(data.getAsJsonArray("operators"), "operatorId", required(request, "cityOperatorId"));
        if (operator == null) {
            throw new Failure("城市运营商不存在");
        }
        return operator;
    }

    private JsonObject carType(JsonObject request) {
        JsonObject carType = find(operator(request).getAsJsonArray("carTypes"), "carTypeId", required(request, "carTypeId"));
        if (carType == null) {
            throw new Failure("车型不存在");
        }
        return carType;
    }

    private static JsonObject find(JsonArray array, String key, String value) {
        for (JsonElement element : array) {
            if (value.equals(text(element.getAsJsonObject(), key))) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private static String text(JsonObject object, String name) {
        JsonElement element = object.get(name);
        return element == null || element.isJsonNull() ? "" : element.getAsString();
    }

    private static String required(JsonObject request, String name) {
        String value = text(request, name);
        if (value.isEmpty()) {
            throw new Failure("参数错误");
        }
        return value;
    }

    /**
     * A positive whole number.
     */
    private static int number(JsonObject request, String name) {
        try {
            int number = Integer.parseInt(required(request, name));
            if (number > 0) {
                return number;
            }
        } catch (NumberFormatException e) {
            // not a number
        }
        throw new Failure("参数错误");
    }
}
