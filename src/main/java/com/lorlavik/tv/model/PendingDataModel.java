/*
 * Represents one record made of data and type strings, a uuid string and an uploaded flag. Every
 * constructor first calls a() when the object is also an n_2, then fills all four values through
 * the realmSet$ methods. The public getters and setters likewise go through realmGet$ and
 * realmSet$ instead of touching the fields, so a subclass that overrides those methods takes over
 * where the values are read and written.
 */
package com.lorlavik.tv.model;

import io.realm.c0_2;
import io.realm.internal.n_2;
import io.realm.u_2;

import java.util.UUID;

public class PendingDataModel extends u_2 implements c0_2 {
    private String uuid;
    private String data;
    private String type;
    private boolean uploaded;

    public PendingDataModel(){
        // The n_2 check runs before any value is set, so a() sees the object before its fields are
        // filled.
        if (this instanceof n_2) {
            ((n_2)this).a();
        }

        // Each instance made this way gets a fresh random UUID string, with empty data and type
        // and uploaded set to false.
        realmSet$uuid(UUID.randomUUID().toString());
        realmSet$data("");
        realmSet$type("");
        realmSet$uploaded(false);
    }

    public PendingDataModel(PendingDataModel pendingDataModel){
        if (this instanceof n_2) {
            ((n_2)this).a();
        }

        // Copies the four values from the given model through its realmGet$ methods; a null
        // argument throws NullPointerException here.
        realmSet$uuid(pendingDataModel.realmGet$uuid());
        realmSet$data(pendingDataModel.realmGet$data());
        realmSet$type(pendingDataModel.realmGet$type());
        realmSet$uploaded(pendingDataModel.realmGet$uploaded());
    }

    public PendingDataModel(String uuid, String data, String type, boolean uploaded) {
        if (this instanceof n_2) {
            ((n_2)this).a();
        }

        realmSet$uuid(uuid);
        realmSet$data(data);
        realmSet$type(type);
        realmSet$uploaded(uploaded);
    }

    public String getData() {
        return realmGet$data();
    }

    public String getType() {
        return realmGet$type();
    }

    public String getUuid() {
        return realmGet$uuid();
    }

    public boolean isUploaded() {
        return realmGet$uploaded();
    }

    @Override
    public String realmGet$data() {
        return this.data;
    }

    @Override
    public String realmGet$type() {
        return this.type;
    }

    @Override
    public boolean realmGet$uploaded() {
        return this.uploaded;
    }

    @Override
    public String realmGet$uuid() {
        return this.uuid;
    }

    public void realmSet$data(String data) {
        this.data = data;
    }

    public void realmSet$type(String type) {
        this.type = type;
    }

    public void realmSet$uploaded(boolean uploaded) {
        this.uploaded = uploaded;
    }

    public void realmSet$uuid(String uuid) {
        this.uuid = uuid;
    }

    public void setData(String data) {
        realmSet$data(data);
    }

    public void setType(String type) {
        realmSet$type(type);
    }

    public void setUploaded(boolean uploaded) {
        realmSet$uploaded(uploaded);
    }

    public void setUuid(String uuid) {
        realmSet$uuid(uuid);
    }
}
