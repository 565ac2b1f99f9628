// Stand-in for jsc.kit.wheel (not served): an item a WheelItemView can show.
package jsc.kit.wheel.base;

public interface IWheel {
    String getShowText();
}
