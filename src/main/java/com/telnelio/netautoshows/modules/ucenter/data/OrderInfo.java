/*
 * Plain data holder for one order, with one string per attribute: order number, description,
 * brand, car type, model type, color, purchase type, province, city and purchase time.
 * OrderInfoPageData and OrderPageData nest it, and the order parsers fill it through
 * gson.fromJson, so its field names are what the decoder matches. Every field stays null until it
 * is set or decoded.
 */
package com.telnelio.netautoshows.modules.ucenter.data;

/**
 * 订单信息
 */
public class OrderInfo {
    /**
     * OrderAdapter shows this in each row and passes it to OrderDetailActivity as the "orderId"
     * extra.
     */
    private String orderno;
    /**
     * Shown in the order row and passed to the detail screen as its "title" extra.
     */
    private String description;
    private String brandname;
    private String cartype;
    private String modeltype;
    private String color;
    private String buytype;
    private String provincename;
    private String cityname;
    /**
     * Kept as the raw string from the reply; no date parsing happens here.
     */
    private String buytime;

    public String getOrderno() {
        return orderno;
    }

    public void setOrderno(String orderno) {
        this.orderno = orderno;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getBrandname() {
        return brandname;
    }

    public void setBrandname(String brandname) {
        this.brandname = brandname;
    }

    public String getCartype() {
        return cartype;
    }

    public void setCartype(String cartype) {
        this.cartype = cartype;
    }

    public String getModeltype() {
        return modeltype;
    }

    public void setModeltype(String modeltype) {
        this.modeltype = modeltype;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getBuytype() {
        return buytype;
    }

    public void setBuytype(String buytype) {
        this.buytype = buytype;
    }

    public String getProvincename() {
        return provincename;
    }

    public void setProvincename(String provincename) {
        this.provincename = provincename;
    }

    public String getCityname() {
        return cityname;
    }

    public void setCityname(String cityname) {
        this.cityname = cityname;
    }

    public String getBuytime() {
        return buytime;
    }

    public void setBuytime(String buytime) {
        this.buytime = buytime;
    }

    /**
     * Prints every field quoted. The page-data toString methods embed this, so it is what appears
     * when the parsers log decoded data.
     */
    @Override
    public String toString() {
        return "OrderInfo{" +
                "orderno='" + orderno + '\'' +
                ", description='" + description + '\'' +
                ", brandname='" + brandname + '\'' +
                ", cartype='" + cartype + '\'' +
                ", modeltype='" + modeltype + '\'' +
                ", color='" + color + '\'' +
                ", buytype='" + buytype + '\'' +
                ", provincename='" + provincename + '\'' +
                ", cityname='" + cityname + '\'' +
                ", buytime='" + buytime + '\'' +
                '}';
    }
}
