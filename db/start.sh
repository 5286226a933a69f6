#!/bin/sh
# Starts MariaDB if it is not running, gives root@localhost the password the program uses while
# the machine's root keeps its socket login, and loads the schema. Safe to run again.
set -e
cd "$(dirname "$0")"
if ! mariadb-admin ping >/dev/null 2>&1; then
  mkdir -p /run/mysqld
  chown mysql:mysql /run/mysqld
  mysqld_safe >/dev/null 2>&1 &
  for i in $(seq 30); do
    mariadb-admin ping >/dev/null 2>&1 && break
    sleep 1
  done
fi
mariadb -e "ALTER USER root@localhost IDENTIFIED VIA unix_socket OR mysql_native_password USING PASSWORD('DB_PASSWORD')"
mariadb < schema.sql
