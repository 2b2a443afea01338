// The replacement of the app's server (stubs/), not the real service: see StubServer.
package posh.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Part of the replacement of the app's server: the ordering (POS) state, kept in memory while the
 * server runs: the menus of the merchants that take orders, and the orders. Prices are minor units.
 */
final class PosStore {

    /** An order from its first calculation on: its OrderDetailDAO JSON and whose it is. */
    static final class Order {
        String orderTrxId;
        String walletId;
        JsonObject detail;
        long updatedAt = System.currentTimeMillis();
    }

    /** The merchants that take orders: service charge (in hundredths of a percent) and menu by category. */
    final Map<String, String> serviceCharge = new ConcurrentHashMap<>();
    final Map<String, JsonArray> menus = new ConcurrentHashMap<>();
    /** Orders by their transaction id (orderTrxId). */
    final Map<String, Order> orders = new LinkedHashMap<>();

    PosStore() {
        serviceCharge.put("M1001", "1000");
        menus.put("M1001", categories(
                category("K1", "Coffee", item("I101", "Kopi", "Local coffee with condensed milk", 350, 380, true),
                        item("I102", "Iced latte", "Double shot over ice", 900, 950, true)),
                category("K2", "Food", item("I201", "Kaya toast", "Toast with kaya and butter", 450, 480, true),
                        item("I202", "Nasi lemak", "Coconut rice with sambal and egg", 1200, 1250, true),
                        item("I203", "Seasonal cake", "Back next season", 800, 850, false))));
        serviceCharge.put("M1002", "0");
        menus.put("M1002", categories(
                category("K3", "Ready meals", item("I301", "Chicken rice box", "Roast chicken rice", 1100, 1100, true),
                        item("I302", "Fruit cup", "Cut seasonal fruit", 500, 500, true))));
    }

    private static JsonArray categories(JsonObject... categories) {
        JsonArray list = new JsonArray();
        for (JsonObject category : categories) {
            list.add(category);
        }
        return list;
    }

    private static JsonObject category(String id, String name, JsonObject... items) {
        JsonObject category = new JsonObject();
        category.addProperty("categoryId", id);
        category.addProperty("categoryName", name);
        JsonArray list = new JsonArray();
        for (JsonObject item : items) {
            list.add(item);
        }
        category.add("itemDetailList", list);
        return category;
    }

    private static JsonObject item(String id, String name, String description, long price, long takeAwayPrice, boolean available) {
        JsonObject item = new JsonObject();
        item.addProperty("itemId", id);
        item.addProperty("itemName", name);
        item.addProperty("itemDescription", description);
        item.addProperty("itemPrice", String.valueOf(price));
        item.addProperty("itemTakeAwayPrice", String.valueOf(takeAwayPrice));
        item.addProperty("itemStatusTypeId", available ? 0 : 1);
        return item;
    }

    /** A menu item by id at a merchant, or null. */
    JsonObject item(String merchantId, String itemId) {
        JsonArray menu = merchantId == null ? null : menus.get(merchantId);
        if (menu != null) {
            for (var category : menu) {
                for (var item : Json.arr(category.getAsJsonObject(), "itemDetailList")) {
                    if (item.getAsJsonObject().get("itemId").getAsString().equals(itemId)) {
                        return item.getAsJsonObject();
                    }
                }
            }
        }
        return null;
    }
}
