/*
 * Part of the stand-in for the video server's storage manager: the FTP
 * client of its transfers. A transfer end ftp://[user[:password]@]host[:port]/path
 * (or mav70://..., a MAV-70 disk recorder's FTP service; the stand-in
 * takes its clips as they are, without transcoding) is the data connection
 * of a RETR, or of a STOR for a destination, in active mode.
 */
#include "vssm.h"
#include <arpa/inet.h>
#include <ctype.h>
#include <limits.h>
#include <netdb.h>
#include <stdarg.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <sys/socket.h>
#include <unistd.h>

/* the code of the next reply, after its continuation lines; -1 at the end */
static int ftp_reply(int fd)
{
    char line[512], c;
    int n, r;

    for (;;) {
        n = 0;
        while ((r = read(fd, &c, 1)) == 1 && c != '\n')
            if (n < (int) sizeof(line) - 1)
                line[n++] = c;
        if (r != 1)
            return -1;
        line[n] = 0;
        if (n >= 4 && line[3] == ' ' && isdigit((unsigned char) line[0]))
            return atoi(line);
    }
}

static int ftp_cmd(int fd, const char *fmt, ...)
{
    char buf[PATH_MAX + 16];
    va_list ap;
    int n;

    va_start(ap, fmt);
    n = vsnprintf(buf, sizeof(buf) - 2, fmt, ap);
    va_end(ap);
    strcpy(buf + n, "\r\n");
    return write(fd, buf, n + 2) == n + 2 ? ftp_reply(fd) : -1;
}

/* a descriptor of the data connection, with the control connection in *ctl; or minus an error code */
int ftp_open(const char *url, int out, int *ctl)
{
    char auth[512], user[256] = "anonymous", pass[256] = "", *host = auth, *port = "21", *p;
    const char *path = strstr(url, "://") + 3;
    struct addrinfo hints, *ai;
    struct sockaddr_in a;
    socklen_t len = sizeof(a);
    int c, l, d, code;

    snprintf(auth, sizeof(auth), "%.*s", (int) strcspn(path, "/"), path);
    for (path += strlen(auth); path[0] == '/' && path[1] == '/'; path++)
        ;
    if ((p = strrchr(auth, '@')) != NULL) {
        *p = 0;
        host = p + 1;
        sscanf(auth, "%255[^:]:%255s", user, pass);
    }
    if ((p = strrchr(host, ':')) != NULL) {
        *p = 0;
        port = p + 1;
    }
    memset(&hints, 0, sizeof(hints));
    hints.ai_family = AF_INET;          /* PORT takes IPv4 */
    hints.ai_socktype = SOCK_STREAM;
    if (path[0] != '/' || getaddrinfo(host, port, &hints, &ai) != 0)
        return -INVALID_ARG;
    c = socket(AF_INET, SOCK_STREAM, 0);
    if (c >= 0 && connect(c, ai->ai_addr, ai->ai_addrlen) != 0) {
        close(c);
        c = -1;
    }
    freeaddrinfo(ai);
    if (c < 0)
        return -SYSCALL_ERROR;
    code = ftp_reply(c) / 100 == 2 ? ftp_cmd(c, "USER %s", user) : -1;
    if (code / 100 == 3)
        code = ftp_cmd(c, "PASS %s", pass);
    if (code / 100 != 2 || ftp_cmd(c, "TYPE I") / 100 != 2) {
        close(c);
        return -FAILURE;
    }
    /* the data connection comes to a port of the address that the server sees */
    getsockname(c, (struct sockaddr *) &a, &len);
    a.sin_port = 0;
    l = socket(AF_INET, SOCK_STREAM, 0);
    if (l < 0 || bind(l, (struct sockaddr *) &a, sizeof(a)) != 0 || listen(l, 1) != 0
        || getsockname(l, (struct sockaddr *) &a, &len) != 0) {
        close(l);
        close(c);
        return -SYSCALL_ERROR;
    }
    p = (char *) &a.sin_addr;
    code = ftp_cmd(c, "PORT %d,%d,%d,%d,%d,%d", p[0] & 255, p[1] & 255, p[2] & 255, p[3] & 255,
                   ntohs(a.sin_port) >> 8, ntohs(a.sin_port) & 255);
    if (code / 100 == 2)
        code = ftp_cmd(c, "%s %s", out ? "STOR" : "RETR", path);
    d = code / 100 == 1 ? accept(l, NULL, NULL) : -1;
    close(l);
    if (d < 0) {
        close(c);
        return code == 550 ? -MC_NEXISTS : -FAILURE;
    }
    *ctl = c;
    return d;
}

/* ends the control connection of a transfer end, once the server has done with its data */
void ftp_close(int ctl)
{
    if (ctl < 0)
        return;
    ftp_reply(ctl);
    ftp_cmd(ctl, "QUIT");
    close(ctl);
}
