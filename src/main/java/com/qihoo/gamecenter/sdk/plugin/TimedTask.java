/*
 * A LoginRequest created with the current time in milliseconds. start dispatches the login through
 * LoginDispatcher with the host's activity, intent and task listener plus its own session and
 * result handler. onLoginFinished removes the task from the host's tasks collection.
 */
package com.qihoo.gamecenter.sdk.plugin;

final class TimedTask extends LoginRequest {

    final PluginLayer host;

    private ResultHandler2 listener2 = new LoginResultHandler(this);

    public TimedTask(PluginLayer host, LoginConfig config,
                     ResultCallback4 callback) {
        super(System.currentTimeMillis(), config, callback);

        this.host = host;
    }

    @Override
    public final void start() {
        LoginDispatcher.dispatchWithService(host.activity, host.intent,
                this.session, host.taskListener, listener2);
    }

    @Override
    protected final void onLoginFinished() {
        host.tasks.remove(this);
    }

}
