// Host side of the stand-in: one recorded sound, particle or entity status (id, position, extra data).
package standin;

public record Recorded(String id, double x, double y, double z, Object extra) {
}
