package com.selmetia.common.quartz;

/**
 * Quartz类，具体定时任务类实现此接口
 * 
 */
public interface QuartzBase
{
    /**
     * 获取该任务对应的触发器名称
     * 
     * @return String
     */
    String getTriggerName();
    
    /**
     * 执行具体任务
     */
    void doJob();
}
