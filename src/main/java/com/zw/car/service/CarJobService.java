/*
 * Periodic job that starts NetService whenever ServiceUtils reports it is not running. The job
 * registers itself from onCreate, so creating this service once is enough to keep the check
 * scheduled, and the persisted flag keeps it across reboots.
 */
package com.zw.car.service;

import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.zw.car.net.utils.ServiceUtils;

public class CarJobService extends JobService {

  @Override public boolean onStartJob(JobParameters params) {
    if (!isServiceWork(this, NetService.class.getName())) {
      startService(new Intent(this, NetService.class));
    }
    // False tells the scheduler the work is already finished, with nothing left running in the
    // background.
    return false;
  }

  @Override public void onCreate() {
    super.onCreate();
    startJob();
  }

  private void startJob() {
    // A fixed ID means each new schedule call replaces the same job instead of adding another.
    final int JOB_ID = 1001;
    JobInfo.Builder builder =
      new JobInfo.Builder(JOB_ID, new ComponentName(getPackageName(), CarJobService.class.getName()));
    builder.setPeriodic(500L);// 设置JobScheduler的执行周期为500毫秒

    // 设置即使设备重启，该定义务也要执行
    builder.setPersisted(true);
    JobScheduler jobScheduler = (JobScheduler) getSystemService(Context.JOB_SCHEDULER_SERVICE);
    if (jobScheduler != null) {
      jobScheduler.schedule(builder.build());
    }
  }

  public boolean isServiceWork(Context context, String serviceName) {
    return ServiceUtils.isServiceWork(context, serviceName);
  }

  @Override public boolean onStopJob(JobParameters params) {
    // False asks the scheduler not to retry a stopped run.
    return false;
  }
}
