/*
 * Plain field holder for device binding details, with model preset to "TC20".
 */
package com.lanvavik.spoon.model;

public class DeviceBindInfo {

    public String chId;
    public String model = "TC20";
    public String softwareVersion;
    public String hardwareVersion;
    public int userId;
    public int ezNetwork;
    public long boundAt;

}
