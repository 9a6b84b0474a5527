/*
 * Fetches a device list through the Proxy singleton, using the configured access path.
 */
package com.selmetia.common.comunication.javaAppsJar;

import cn.selmetia.wsrp.app.Proxy;

import java.util.List;

public class AppsJarRunner {

  private String appAccessPath;

  public List<String> getDeviceList() {
    List<String> devices = null;
    try {
      devices = Proxy.getInstance().getDeviceList(this.appAccessPath);
    } catch (Exception e) {
      e.printStackTrace();
      // Any failure is rethrown unchecked, so a returned value only ever comes from a call that
      // did not throw.
      throw new IllegalStateException(e);
    }
    return devices;

  }

  public String getAppAccessPath() {
    return this.appAccessPath;
  }

  public void setAppAccessPath(String appAccessPath) {
    this.appAccessPath = appAccessPath;
  }
}
