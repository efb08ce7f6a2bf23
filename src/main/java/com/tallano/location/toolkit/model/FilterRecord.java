package com.tallano.location.toolkit.model;

/**
 * 位置过滤器的输入/输出记录，m_validFields 按位标记哪些字段有效
 */
public class FilterRecord {
    public double m_time;
    public double m_lat;
    public double m_lon;
    public double m_alt;
    public float m_heading;
    public float m_speed;
    public float m_pos_acc;
    public int m_src;
    public int m_error;
    public int m_validFields;
    public boolean m_reset_flag;

    public boolean isValid(int bit) {
        return (m_validFields & bit) != 0;
    }
}
