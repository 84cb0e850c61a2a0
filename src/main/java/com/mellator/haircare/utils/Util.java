package com.mellator.haircare.utils;

public class Util {

}
