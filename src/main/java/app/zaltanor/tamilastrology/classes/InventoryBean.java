package app.zaltanor.tamilastrology.classes;

import java.io.Serializable;

/**
 * One paid-horoscope item of the inventory server: the "properties" of
 * getSingleAstroInventoryById.
 */
public class InventoryBean implements Serializable {
    public String id;
    public String summary;
    public String detail;
    public String price;
    public String order;
}
