/*
 * Runs scheduled work for a Quartz trigger. It scans every value in the merged job data map as a
 * QuartzBase and calls doJob on each one whose getTriggerName equals the firing trigger's name.
 * Several task objects can therefore share one job, and each trigger runs only its own tasks.
 */
package com.selmetia.common.quartz;

import org.quartz.JobDataMap;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;
import org.springframework.scheduling.quartz.QuartzJobBean;

/**
 * 定时器类，在此定时器中获取具体定时任务
 * 
 */
public class QuartzJob extends QuartzJobBean
{
    
    /**
     * 执行与当前触发器名称匹配的任务.
     * 
     * @param context
     * @throws JobExecutionException
     * @see org.springframework.scheduling.quartz.QuartzJobBean#executeInternal(JobExecutionContext)
     */
    @Override
    protected void executeInternal(JobExecutionContext context) throws JobExecutionException
    {
        String[] keyArr = context.getMergedJobDataMap().getKeys();
        
        JobDataMap jobMap = context.getMergedJobDataMap();
        
        // 获取当前触发器的名称
        String curTriggerName = context.getTrigger().getName();
        
        QuartzBase quartzService = null;
        
        for (int i = 0; i < keyArr.length; i++)
        {
            // 获取具体的任务类
            quartzService = (QuartzBase)jobMap.get(keyArr[i]);
            // Every map value must be a QuartzBase with a non-null trigger name, or the cast or
            // the equals call throws. If more than one entry matches, each of them runs.
            if (quartzService.getTriggerName().equals(curTriggerName))
            {
                // 执行具体任务
                quartzService.doJob();
            }
        }
    }
    
}
