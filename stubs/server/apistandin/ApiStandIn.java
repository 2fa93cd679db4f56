/*
 * Runs a local HTTP server on the loopback address at the given port, reading the catalogue JSON
 * once in the constructor and starting the server before start returns, so stop must be called to
 * free the port. Each context's Handler passes the request path to a method that builds a JSON
 * body from the catalogue. For a product, each variant is deep-copied so the stored catalogue is
 * not changed, and when the zip has a rate, sales_tax is price times rate rounded half-up to two
 * places: 19.99 at 0.0725 gives 1.449275, sent as 1.45. Every valid image name gets the same
 * 200×200 grey circle on white, drawn on each request.
 */
package apistandin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import javax.imageio.ImageIO;

/**
 * Stands in for the app's API server, which cannot be had. Serves, from stubs/server/catalogue.json
 * (read relative to the working directory, the project directory under Maven):
 * GET /products/{upc}?zip={zip} - the product and its offers, each with the sales tax for the zip
 * code when the catalogue has a rate for it; 404 for an unknown UPC.
 * GET /examples - upc, title and image of every catalogue product.
 * GET /images/{name}.png - a plain placeholder PNG.
 * Image addresses are absolute, built from the request's Host header.
 */
public class ApiStandIn {

    private static final String CATALOGUE = "stubs/server/catalogue.json";

    private final HttpServer server;
    private final JsonObject catalogue;
    private final Gson gson = new Gson();

    private ApiStandIn(int port) throws IOException {
        try (Reader reader = new InputStreamReader(Files.newInputStream(Paths.get(CATALOGUE)), StandardCharsets.UTF_8)) {
            catalogue = gson.fromJson(reader, JsonObject.class);
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/products/", new Handler() {
            void handle(HttpExchange exchange, String path) throws IOException {
                product(exchange, path.substring("/products/".length()));
            }
        });
        server.createContext("/examples", new Handler() {
            void handle(HttpExchange exchange, String path) throws IOException {
                examples(exchange, path);
            }
        });
        server.createContext("/images/", new Handler() {
            void handle(HttpExchange exchange, String path) throws IOException {
                image(exchange, path.substring("/images/".length()));
            }
        });
        server.start();
    }

    public static ApiStandIn start(int port) throws IOException {
        return new ApiStandIn(port);
    }

    public void stop() {
        server.stop(0);
    }

    private void product(HttpExchange exchange, String upc) throws IOException {
        JsonObject product = findProduct(upc);
        if (product == null) {
            send(exchange, 404, "application/json", "{\"error\":\"unknown upc\"}".getBytes(StandardCharsets.UTF_8));
            return;
        }

        JsonElement rate = catalogue.getAsJsonObject("sales_tax_rates").get(queryParameter(exchange, "zip"));
        JsonObject answer = new JsonObject();
        answer.addProperty("upc", upc);
        answer.addProperty("title", product.get("title").getAsString());
        answer.addProperty("image", imageUrl(exchange, product));
        JsonArray variants = new JsonArray();
        for (JsonElement element : product.getAsJsonArray("variants")) {
            JsonObject variant = element.getAsJsonObject().deepCopy();
            if (rate != null) {
                BigDecimal tax = variant.get("price").getAsBigDecimal().multiply(rate.getAsBigDecimal())
                        .setScale(2, RoundingMode.HALF_UP);
                variant.addProperty("sales_tax", tax);
            }
            variants.add(variant);
        }
        answer.add("variants", variants);
        sendJson(exchange, answer);
    }

    private void examples(HttpExchange exchange, String path) throws IOException {
        if (!path.equals("/examples")) {
            send(exchange, 404, "text/plain", new byte[0]);
            return;
        }
        JsonArray examples = new JsonArray();
        for (JsonElement element : catalogue.getAsJsonArray("products")) {
            JsonObject product = element.getAsJsonObject();
            JsonObject example = new JsonObject();
            example.addProperty("upc", product.get("upc").getAsString());
            example.addProperty("title", product.get("title").getAsString());
            example.addProperty("image", imageUrl(exchange, product));
            examples.add(example);
        }
        sendJson(exchange, examples);
    }

    private void image(HttpExchange exchange, String file) throws IOException {
        if (!file.matches("[A-Za-z0-9_-]+\\.png")) {
            send(exchange, 404, "text/plain", new byte[0]);
            return;
        }
        BufferedImage image = new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics = image.createGraphics();
        graphics.setColor(Color.WHITE);
        graphics.fillRect(0, 0, 200, 200);
        graphics.setColor(Color.GRAY);
        graphics.fillOval(40, 40, 120, 120);
        graphics.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        send(exchange, 200, "image/png", png.toByteArray());
    }

    private JsonObject findProduct(String upc) {
        for (JsonElement element : catalogue.getAsJsonArray("products")) {
            if (element.getAsJsonObject().get("upc").getAsString().equals(upc)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private static String imageUrl(HttpExchange exchange, JsonObject product) {
        return "http://" + exchange.getRequestHeaders().getFirst("Host") + "/images/"
                + product.get("image").getAsString() + ".png";
    }

    private static String queryParameter(HttpExchange exchange, String name) throws IOException {
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                String[] parts = pair.split("=", 2);
                if (parts.length == 2 && URLDecoder.decode(parts[0], "UTF-8").equals(name)) {
                    return URLDecoder.decode(parts[1], "UTF-8");
                }
            }
        }
        return "";
    }

    private void sendJson(HttpExchange exchange, JsonElement json) throws IOException {
        send(exchange, 200, "application/json; charset=utf-8", gson.toJson(json).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private abstract static class Handler implements HttpHandler {
        abstract void handle(HttpExchange exchange, String path) throws IOException;

        @Override
        public void handle(HttpExchange exchange) throws IOException {
            handle(exchange, exchange.getRequestURI().getPath());
        }
    }
}
