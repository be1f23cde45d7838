package net.velberio.busitaliaveneto;

public final class BuildConfig {
  public static final String APPLICATION_ID = "net.velberio.busitaliaveneto";
  public static final String VERSION_NAME = "11.7.9";
}
