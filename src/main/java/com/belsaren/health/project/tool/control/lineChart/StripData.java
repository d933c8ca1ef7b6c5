package com.belsaren.health.project.tool.control.lineChart;

/**
 * One point of the daily heart-rate line: ten-minute slot of the day (0..143) and its value.
 */
public class StripData {
    private int time;
    private int elect;

    public StripData(int time, int elect) {
        this.time = time;
        this.elect = elect;
    }

    public int getTime() {
        return time;
    }

    public int getElect() {
        return elect;
    }
}
