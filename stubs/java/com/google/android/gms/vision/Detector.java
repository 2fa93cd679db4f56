package com.google.android.gms.vision;

public abstract class Detector<T> {
}
