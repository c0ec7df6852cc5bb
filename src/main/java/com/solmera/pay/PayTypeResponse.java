package com.solmera.pay;

/** The pay server's pay types: {"data": {"mycard": 1, "razer": 0}}. */
public class PayTypeResponse {
    private PayTypeResponse data;
    private int mycard;
    private int razer;

    public PayTypeResponse getData() {
        return data;
    }

    public int getMycard() {
        return mycard;
    }

    public int getRazer() {
        return razer;
    }
}
