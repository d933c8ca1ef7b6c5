/*
 * Pairs one BeanHrateDrawMulti with the integer subscript that GraphHeartRateView compares against
 * its reversed pager position, plus a size field that starts at 1.
 */
package com.belsaren.health.project.tool.control.heartRate;

import com.belsaren.health.project.module.business.item.hrateDrawMulti.BeanHrateDrawMulti;

public class DateSubscript {

    /**
     * Compared with MAX_SIZE - pagerPosition - 1, so subscript 0 belongs to the last pager page.
     */
    public int subscript;

    public BeanHrateDrawMulti beanHrateDrawMulti;

    public int size =1;

    public int getSubscript() {
        return subscript;
    }

    public void setSubscript(int subscript) {
        this.subscript = subscript;
    }

    public BeanHrateDrawMulti getBeanHrateDrawMulti() {
        return beanHrateDrawMulti;
    }

    public void setBeanHrateDrawMulti(BeanHrateDrawMulti beanHrateDrawMulti) {
        this.beanHrateDrawMulti = beanHrateDrawMulti;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }
}
