// Stand-in for the KingNet SDK's game role.
package com.app.commom_ky.entity.user;

public class GameRoleBean {
    private String roleid, rolename, serverid, servername;

    public void setRoleid(String roleid) {
        this.roleid = roleid;
    }

    public void setRolename(String rolename) {
        this.rolename = rolename;
    }

    public void setServerid(String serverid) {
        this.serverid = serverid;
    }

    public void setServername(String servername) {
        this.servername = servername;
    }

    @Override
    public String toString() {
        return roleid + " " + rolename + " on " + serverid + " " + servername;
    }
}
