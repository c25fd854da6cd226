package com.fast.food.restaurant.mod.for_.minecraft.pojos;

/**
 * One ad entry of the config: its id, the network name in type and the network's unit or
 * placement id in key. Gson keeps the initial INIT status, as it builds through this constructor.
 */
public class Publicidad {
    private int id;
    private String type;
    private String key;
    private EstadoPublicidad status = EstadoPublicidad.INIT;

    public Publicidad() {
    }

    public int getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getKey() {
        return key;
    }

    public EstadoPublicidad getStatus() {
        return status;
    }

    public void setStatus(EstadoPublicidad status) {
        this.status = status;
    }
}
